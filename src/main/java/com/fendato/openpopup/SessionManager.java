package com.fendato.openpopup;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class SessionManager {
    public static final String preferences="popuppreferences";
    public static Context con;
    SharedPreferences minglePreferences;
    SharedPreferences.Editor editor;
    public final String timetostart="timetostart";
    public final String intervals="intervals";
    public final String registered="registred";
    private SessionManager(Context c){
        con=c;
        minglePreferences=con.getApplicationContext().getSharedPreferences(preferences, 0);
        editor=minglePreferences.edit();
    }
    public static SessionManager getInstance(Context con){
        return new SessionManager(con.getApplicationContext());

    }
    public void puttimetostart(String start){
        editor.putString(timetostart,start);
        editor.commit();

    }
    public String gettimetostart(){
        return minglePreferences.getString(timetostart,""+ Calendar.getInstance().getTimeInMillis());
    }
    public void putIntervals(int mintervals){
        editor.putInt(intervals, mintervals);
        editor.commit();

    }
    public int getIntervals(){
        return minglePreferences.getInt(intervals,4);
    }

    public boolean isRegistred() {
        return minglePreferences.getBoolean(registered,false);
    }
    public void setRegisterd(boolean isRegistered) {
        editor.putBoolean(registered,isRegistered);
        editor.commit();
    }
}
