/*
 * Wraps the private "popuppreferences" SharedPreferences file, which holds the start time as a
 * string, the interval and a registered flag. Each getInstance call builds a new object over the
 * same file, so values are shared through the stored preferences, not through the object.
 */
package com.fendato.openpopup;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class SessionManager {
    public static final String preferences="popuppreferences";
    public static Context con;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    public final String timetostart="timetostart";
    public final String intervals="intervals";
    public final String registered="registred";
    private SessionManager(Context c){
        con=c;
        sharedPreferences=con.getApplicationContext().getSharedPreferences(preferences, Context.MODE_PRIVATE);
        editor=sharedPreferences.edit();
    }
    public static SessionManager getInstance(Context con){
        return new SessionManager(con.getApplicationContext());

    }
    public void puttimetostart(String start){
        editor.putString(timetostart,start);
        // commit writes synchronously, so a new instance created right after sees the value.
        editor.commit();

    }
    public String gettimetostart(){
        // With no stored start time, returns the current time at the moment of the call.
        return sharedPreferences.getString(timetostart,""+ Calendar.getInstance().getTimeInMillis());
    }
    public void putIntervals(int mintervals){
        editor.putInt(intervals, mintervals);
        editor.commit();

    }
    public int getIntervals(){
        // Returns 4 when no interval has been stored.
        return sharedPreferences.getInt(intervals,4);
    }

    public boolean isRegistred() {
        return sharedPreferences.getBoolean(registered,false);
    }
    public void setRegisterd(boolean isRegistered) {
        editor.putBoolean(registered,isRegistered);
        editor.commit();
    }
}
