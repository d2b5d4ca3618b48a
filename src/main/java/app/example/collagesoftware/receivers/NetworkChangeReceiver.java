/*
 * On each broadcast this receiver checks for an active, connected network, then reads every queued
 * attendance row from FlowerDatabase and posts each row through RestClient's addAttendance call.
 * The loop copies a row's columns into instance fields and then calls ApiforsubmitAtte, which
 * builds the request from those fields, so the fields must be set before each call. A row is
 * deleted from the table only when its request succeeds, so a failed request leaves the row in
 * place to be sent again on a later broadcast.
 */
package app.example.collagesoftware.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.SQLiteData.FlowerDatabase;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.Prefs;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NetworkChangeReceiver extends BroadcastReceiver implements SharedPreferencesName {
    private String rowid,userid,departmentId,todaydate,subid,lectype,classid,divid;
    private FlowerDatabase mDatabase;
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so that ApiforsubmitAtte and its callback can read Prefs after onReceive has set
        // it.
        this.context = context;
        mDatabase = new FlowerDatabase(context);
        try {
            if (isOnline(context)) {
                Log.e("devtag", "Online Connect Intenet ");
                // Resend attendance rows stored while offline
                Cursor res = mDatabase.getAllData();
                // With an empty queue the cursor is closed and no request is made.
                if (res.getCount() == 0) {
                    res.close();
                    return;
                }
                StringBuffer buffer = new StringBuffer();
                while (res.moveToNext()) {
                    // Column indexes 0 and 3 to 9 must match the FlowerDatabase table layout;
                    // these fields are overwritten on every row.
                    rowid=res.getString(0);
                    departmentId=res.getString(3);
                    classid=res.getString(4);
                    userid=res.getString(5);
                    divid=res.getString(6);
                    todaydate=res.getString(7);
                    subid=res.getString(8);
                    lectype=res.getString(9);
                       // Runs once per row after all its columns are copied, so each request
                       // carries that row's values.
                       ApiforsubmitAtte();
                }
                res.close();
            } else {
                Log.e("devtag", "Conectivity Failure !!! ");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    /**
     * Teacher and school ids come from Prefs and default to "" when unset; every other value comes
     * from the fields the loop in onReceive last wrote.
     */
    private void ApiforsubmitAtte() {

      HashMap<String, Object> addAttendance = new HashMap<>();
        // Captured now because the loop may overwrite rowid before the asynchronous callback runs.
        final String sentRow = rowid;
        addAttendance.put("teacher_id", Prefs.with(context).getString("USER_ID",""));
        addAttendance.put("school_id", Prefs.with(context).getString("school_id",""));
        addAttendance.put("department_id", departmentId);
        addAttendance.put("class_id", classid);
        addAttendance.put("division_id", divid);
        addAttendance.put("todays_date", todaydate);
        addAttendance.put("lecttypes", lectype);
        addAttendance.put("subject_id", subid);
        addAttendance.put("user_id", userid);

        RestClient.getWebServices().addAttendance(addAttendance, new Callback<String>() {
            @Override
            public void success(String allResults, Response response) {
                // Only the row this request sent leaves the queue; the others wait for their own
                // answers.
                mDatabase.deleteData(sentRow);
            }
            // Nothing is deleted here, so the row stays in the table and is resent when a later
            // broadcast finds the network online.
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * Returns true only when an active network exists and reports connected; no active network, or
     * a NullPointerException while checking, gives false.
     */
    private boolean isOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }
}
