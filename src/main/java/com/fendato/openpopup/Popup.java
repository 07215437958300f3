/*
 * Schedules a repeating alarm that wakes the device and broadcasts to PopupReceiver with the
 * description and interval. It first saves the start time and interval through SessionManager, so
 * PopupActivity can read them back later. The interval is counted in days.
 */
package com.fendato.openpopup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class Popup {
    public static Popup instance=null;
    public static Popup getInstance(){
        if(instance==null)
            instance=new Popup();

        return instance;
    }
    public static void showPopup(Context context,String desc,int interval){
        long timetostart=Calendar.getInstance().getTimeInMillis();
        Log.e("Showpopup","Entered"+timetostart);
        Log.e("intervals",""+interval);
        AlarmManager am =(AlarmManager)context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(context.getApplicationContext(), PopupReceiver.class);
        i.putExtra("desc",desc);
        SessionManager.getInstance(context).puttimetostart(""+timetostart);
        SessionManager.getInstance(context).putIntervals(interval);
        Log.e("intervals",""+interval);
        // interval is given in days
        long intervalInMillis=interval*AlarmManager.INTERVAL_DAY;
        i.putExtra("interval",interval);
        // FLAG_NO_CREATE only looks up whether a matching broadcast PendingIntent already exists,
        // for the log; it creates nothing.
        Log.e("pendingintent",""+ PendingIntent.getBroadcast(context.getApplicationContext(), interval, i, PendingIntent.FLAG_NO_CREATE));

        Log.e("if entered",""+interval);
        // The interval doubles as the request code, so calls with the same interval reuse one
        // PendingIntent, replace its extras and replace its earlier alarm.
        PendingIntent pi= PendingIntent.getBroadcast(context.getApplicationContext(), interval, i, PendingIntent.FLAG_UPDATE_CURRENT);

        // First firing is one interval after now, then every interval; interval 2 gives 2 ×
        // 86,400,000 = 172,800,000 ms (int times long is computed as long).
        am.setRepeating(AlarmManager.RTC_WAKEUP,timetostart+intervalInMillis,intervalInMillis, pi);

    }


}
