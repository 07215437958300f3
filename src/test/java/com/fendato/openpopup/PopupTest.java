/*
 * Checks the popup reminder flow under Robolectric: Popup.showPopup scheduling an alarm, the alarm
 * starting PopupActivity, the activity's buttons and drag handling, and SessionManager storage.
 * The helpers chain together. popup() schedules through showPopup and then calls fire(), which
 * asserts there is exactly one alarm, fires it, idles the main looper and returns the recorded
 * started intent. popup() then hands that intent to buildActivity. All helpers share the
 * application and its shadow AlarmManager held in fields.
 */
package com.fendato.openpopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.gallalix.carcrash.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    /**
     * One day in milliseconds: 86,400 s × 1000 = 86,400,000. The long literal keeps products such
     * as 3 * DAY in long arithmetic.
     */
    static final long DAY = 86400L * 1000;
    Application app = RuntimeEnvironment.getApplication();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * Fails unless exactly one alarm is pending, so rescheduling is expected to replace the
     * earlier alarm, not add a second one.
     */
    ScheduledAlarm onlyAlarm() {
        assertEquals(1, alarms.getScheduledAlarms().size());
        return alarms.peekNextScheduledAlarm();
    }

    Intent fire() {
        alarms.fireAlarm(onlyAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    Activity popup(int days) {
        Popup.showPopup(app, "new tracks", days);
        return Robolectric.buildActivity(PopupActivity.class, fire()).setup().get();
    }

    @Test
    public void showPopupSetsOneRepeatingAlarmDaysFromNow() {
        Popup.showPopup(app, "new tracks", 2);
        ScheduledAlarm alarm = onlyAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The stored start time is kept as a string and parsed here. With 2 days, the trigger must
        // be start + 172,800,000 ms, and the repeat interval the same.
        long start = Long.parseLong(SessionManager.getInstance(app).gettimetostart());
        assertEquals(start + 2 * DAY, alarm.getTriggerAtMs());
        assertEquals(2 * DAY, alarm.getIntervalMs());
        assertEquals(2, SessionManager.getInstance(app).getIntervals());
    }

    @Test
    public void alarmStartsPopupInNewTaskWithDescAndInterval() {
        Popup.showPopup(app, "new tracks", 2);
        Intent started = fire();
        assertEquals(PopupActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("new tracks", started.getStringExtra("desc"));
        assertEquals(2, started.getIntExtra("interval", 0));

        // A bare broadcast to PopupReceiver, with no extras, must still start the popup, and the
        // test expects its interval to fall back to 10.
        app.sendBroadcast(new Intent(app, PopupReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, shadowOf(app).getNextStartedActivity().getIntExtra("interval", 0));
    }

    @Test
    public void popupShowsDesc() {
        assertEquals("new tracks", ((TextView) popup(1).findViewById(R.id.app_desc)).getText().toString());
    }

    @Test
    public void playFinishesAndOpensGame() {
        Activity popup = popup(1);
        popup.findViewById(R.id.btn_play).performClick();
        assertTrue(popup.isFinishing());
        assertEquals(GameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closeFinishesAndSchedulesAgainFromNow() throws InterruptedException {
        Activity popup = popup(3);
        // The clock moves on before "before" is read, so start >= before shows that close stored a
        // new start time, not the one from showPopup.
        Thread.sleep(5);
        long before = System.currentTimeMillis();
        popup.findViewById(R.id.close).performClick();
        assertTrue(popup.isFinishing());
        ScheduledAlarm alarm = onlyAlarm();
        long start = Long.parseLong(SessionManager.getInstance(app).gettimetostart());
        assertTrue(start >= before);
        assertEquals(start + 3 * DAY, alarm.getTriggerAtMs());
        assertEquals(3 * DAY, alarm.getIntervalMs());
    }

    @Test
    public void dragMovesDialogVerticallyInsideScreen() {
        // Pressing at y = 5 and moving to 55 shifts the dialog by 50. The test expects the far
        // move to 10000 and the move back to 0 to both leave it at 50.
        View dialog = popup(1).findViewById(R.id.dialog);
        touch(dialog, MotionEvent.ACTION_DOWN, 5);
        touch(dialog, MotionEvent.ACTION_MOVE, 55);
        assertEquals(50, dialog.getY(), 0);
        touch(dialog, MotionEvent.ACTION_MOVE, 10000);
        assertEquals(50, dialog.getY(), 0);
        touch(dialog, MotionEvent.ACTION_MOVE, 0);
        assertEquals(50, dialog.getY(), 0);
    }

    void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x and metaState are 0, and only y matters. The looper is idled so that any work the
        // touch posts runs before getY is checked.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sessionKeepsRegisteredFlagAndDefaultInterval() {
        // Robolectric gives each test a fresh application, so this reads the default of 4 with no
        // earlier showPopup affecting it.
        assertEquals(4, SessionManager.getInstance(app).getIntervals());
        SessionManager.getInstance(app).setRegisterd(true);
        assertTrue(SessionManager.getInstance(app).isRegistred());
    }
}
