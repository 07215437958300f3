/*
 * Runs the whole popup path once under Robolectric. It starts the game activity and asks Popup to
 * show a one-day reminder. It then fires the alarm that call scheduled and drains the main looper
 * so the resulting activity start is recorded. Finally it builds PopupActivity from that recorded
 * intent and prints the description it displays.
 */
package com.fendato.openpopup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.gallalix.carcrash.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** The start: the game schedules the popup, the phone's alarm goes off, and the popup shows. */
@RunWith(RobolectricTestRunner.class)
public class PopupExample {
    @Test
    public void run() {
        Activity game = Robolectric.setupActivity(GameActivity.class);
        Popup.getInstance();
        Popup.showPopup(game, "Crash the cars again: new tracks are waiting!", 1);

        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Work posted by the alarm runs only when the main looper is idled; without this, no
        // started activity would be recorded yet.
        shadowOf(Looper.getMainLooper()).idle();

        // Building from the recorded intent gives the popup the extras the alarm path put there,
        // including its text.
        Activity popup = Robolectric.buildActivity(PopupActivity.class,
                shadowOf(game.getApplication()).getNextStartedActivity()).setup().get();
        System.out.println("The popup shows: " + ((TextView) popup.findViewById(R.id.app_desc)).getText());
    }
}
