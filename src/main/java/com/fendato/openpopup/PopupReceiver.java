/*
 * Receives the alarm broadcast and starts PopupActivity, passing on the description and the
 * interval (10 if absent).
 */
package com.fendato.openpopup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PopupReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.v("Receiver","Entered");
        Intent i=new Intent(context,PopupActivity.class);
        // Starting an activity from a receiver's non-activity context requires a new task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String desc=intent.getStringExtra("desc");
        i.putExtra("desc",desc);
        i.putExtra("interval",intent.getIntExtra("interval",10));
        context.startActivity(i);
    }
}
