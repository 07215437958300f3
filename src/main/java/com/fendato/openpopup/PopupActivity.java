/*
 * Shows the popup layout with the description from the launching intent. The play button closes
 * the popup and opens the app's launch activity. The close button cancels a PendingIntent and
 * reschedules the alarm through Popup.showPopup with the stored interval, restarting the cycle
 * from now. The dialog view can be dragged vertically but stays inside the screen.
 */
package com.fendato.openpopup;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class PopupActivity extends AppCompatActivity {
    /**
     * Screen size in pixels, read once in onCreate and used to bound the drag.
     */
    int swidth,sheight;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pp);
        final View dialog=findViewById(R.id.dialog);
        Log.e("popupActivity","Popup");
        // Falls back to 10 when the intent carries no interval extra.
        Log.e("inteval from activity",""+getIntent().getIntExtra("interval",10));
        Log.e("time",SessionManager.getInstance(this).gettimetostart());
        Display display=getWindowManager().getDefaultDisplay();
        Point size=new Point();
        display.getSize(size);
        swidth=size.x;sheight=size.y;
        TextView desc=findViewById(R.id.app_desc);
        desc.setText(getIntent().getStringExtra("desc"));

        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("new time",SessionManager.getInstance(PopupActivity.this).gettimetostart());
                PopupActivity.this.finish();

                // getLaunchIntentForPackage returns null when the package has no launcher
                // activity.
                Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                startActivity(LaunchIntent);
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupActivity.this.finish();
                // Reads 4 when no interval has been stored yet.
                int interval=SessionManager.getInstance(PopupActivity.this).getIntervals();
                AlarmManager am =(AlarmManager)getApplicationContext().getSystemService(ALARM_SERVICE);
                Intent myIntent = new Intent(getApplicationContext(), PopupActivity.class);
                // Builds an activity PendingIntent for PopupActivity under request code interval;
                // cancelling it and the alarm removes any alarm registered with an equal
                // PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), interval, myIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                pendingIntent.cancel();
                am.cancel(pendingIntent);
                Popup.getInstance();
                // showPopup uses the same request code, so its repeating alarm replaces the
                // earlier one and the next popup comes one full interval from now.
                Popup.showPopup(PopupActivity.this,getIntent().getStringExtra("desc"),
                        SessionManager.getInstance(PopupActivity.this).getIntervals());
            }
        });
        dialog.setOnTouchListener(new View.OnTouchListener() {
            // Offset between the dialog's position and the finger, fixed at touch-down and reused
            // on every move.
            float dX,dY;
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Example: dialog at y 300 and finger at rawY 500 gives dY −200, so moving
                        // the finger to 600 places the dialog at 400.
                        dX=dialog.getX()-motionEvent.getRawX();

                        dY=dialog.getY()-motionEvent.getRawY();
                        Log.v("getX "+dialog.getX(),"motion event x"+motionEvent.getRawX());
                        Log.v("getY "+dialog.getY(),"motion event y"+motionEvent.getRawY());

                        break;
                    case MotionEvent.ACTION_MOVE:

                        // The new y must be above 0 and below sheight minus the dialog height;
                        // with sheight 1920 and height 600 it must lie between 0 and 1320,
                        // otherwise the move is ignored.
                        int height=dialog.getHeight();
                        Log.v("height"+height,"motion event"+"\t"
                                +motionEvent.getRawY()+"\t dy \t"+
                                dY);
                        Log.v("screen height",""+sheight);
                        // drag vertically, keeping the dialog inside the screen
                        if(motionEvent.getRawY()+dY>0 && motionEvent.getRawY()+dY<(sheight-dialog.getHeight()))
                            dialog.animate()
                                    .y(motionEvent.getRawY()+dY)
                                    .setDuration(0)
                                    .start();
                        break;
                    // Other actions, ACTION_UP included, are not consumed. Returning true for down
                    // and move keeps the move events coming.
                    default:
                        return false;
                }
                return true;
            }
        });

    }


}
