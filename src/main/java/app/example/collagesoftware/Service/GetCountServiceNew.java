/*
 * Polls the server for an attendance count every 15 seconds on a background thread and broadcasts
 * the result to the rest of the app. onCreate builds the one thread and the one reusable intent
 * with action "COUNTER_INTENT". onStart starts the thread the first time, and onDestroy interrupts
 * it. The isRunning flag is shared by the service and the thread, and the polling loop runs for as
 * long as it stays true. A request is sent only when a user id is stored in Prefs.
 */
package app.example.collagesoftware.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.retrofit.RestClient;
import app.example.collagesoftware.utils.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetCountServiceNew extends Service implements SharedPreferencesName {

    /**
     * Created once in onCreate; a Thread object can be started only once, which is why onStart
     * guards the start call.
     */
    private MyThread mythread;
    /**
     * Set true by onStart and cleared by the thread when its sleep is interrupted; the polling
     * loop checks it before every pass.
     */
    private boolean isRunning = false;
    /**
     * One intent is reused for every broadcast, so each success overwrites the same two extras
     * before sending.
     */
    private Intent intent;

    @Override
    public void onCreate() {
        super.onCreate();
        mythread = new MyThread();
        intent = new Intent("COUNTER_INTENT");
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
        // Interrupting wakes the thread from its sleep, or makes its next sleep throw; the catch
        // block clears isRunning so the loop exits.
        if (isRunning)
            mythread.interrupt();
    }

    @Override
    public synchronized void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        try {
            // Repeated start requests must not call start() again, because a second start on the
            // same Thread throws. The flag is set first, so the new thread's loop sees it.
            if (!isRunning) {
                isRunning = true;
                mythread.start();
            }
        } catch (Exception ex) {
        }
    }


    class MyThread extends Thread {
        /**
         * Milliseconds between polls: 15000 ms is 15 seconds.
         */
        static final long DELAY = 15000;


        @Override
        public void run() {
            while (isRunning) {
                // An empty stored user id skips the request but still sleeps, so the loop keeps
                // checking each cycle until a user id appears.
                if (Prefs.with(GetCountServiceNew.this).getString("USER_ID", "") != null && !Prefs.with(GetCountServiceNew.this).getString("USER_ID", "").isEmpty())
                    RestClient.getWebServices().getAttendanceCount(Prefs.with(GetCountServiceNew.this).getString("USER_ID", ""), Prefs.with(GetCountServiceNew.this).getString("school_id", ""), new Callback<String>() {
                        @Override
                        public void success(String s, Response response) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(s);
                                // Only a top-level status equal to "Success", ignoring case, leads
                                // to a broadcast; any other status sends nothing.
                                if (jsonObj.getString("status").equalsIgnoreCase("Success")) {
                                    JSONObject jsonObject = jsonObj.getJSONObject("result");

                                    // The extra named "appointmentCount" carries the result's
                                    // "status" string, and "fvrtCount" carries its "percent"
                                    // string.
                                    intent.putExtra("appointmentCount", jsonObject.getString("status"));
                                    intent.putExtra("fvrtCount", jsonObject.getString("percent"));
                                    sendBroadcast(intent);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON or a missing key lands here: the error is logged
                                // and nothing is broadcast for this poll.
                                e.printStackTrace();
                            }
                        }

                        // Network errors are ignored; the next loop pass retries after the delay.
                        @Override
                        public void failure(RetrofitError error) {
                        }
                    });

                try {
                    // Poll again after the delay
                    Thread.sleep(DELAY);
                } catch (InterruptedException e) {
                    // Clearing the flag ends the while loop, so the thread finishes after an
                    // interrupt.
                    isRunning = false;
                }
            }
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and only runs through start requests.
        return null;
    }
}
