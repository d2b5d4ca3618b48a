/*
 * Turns each incoming Firebase message that carries a notification payload into a local system
 * notification. onMessageReceived reads the title, body and click action from that payload and
 * passes them to sendNotification. sendNotification picks the activity to open from the click
 * action and wraps it in a one-shot PendingIntent. It then posts the notification with the default
 * notification sound. Messages without a notification payload post nothing.
 */
package app.example.collagesoftware.FCM;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import app.example.collagesoftware.Constants.SharedPreferencesName;
import app.example.collagesoftware.HomeActivity;
import app.example.collagesoftware.R;
import app.example.collagesoftware.SplashActivity;
import app.example.collagesoftware.Student.StudentAssignmentListActivity;
import app.example.collagesoftware.Student.StudentNotesListActivity;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements SharedPreferencesName {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    String link = "";

    /**
     * Only the notification part of the message is read; a message carrying data alone leaves this
     * method without doing anything.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {

            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            String click_action = remoteMessage.getNotification().getClickAction();
            Log.d(TAG, "From: " + remoteMessage.getFrom());
            // Log notification body.
            Log.d(TAG, "Notification Message : " + remoteMessage.getNotification().getBody());

            Log.d(TAG, "Notification Title: " + remoteMessage.getNotification().getTitle());

            Log.d(TAG, "Notification Click Action: " + remoteMessage.getNotification().getClickAction());

            sendNotification(title,body,click_action);
        }

    }

    private void sendNotification(String messageTitle,String messageBody,String click_action) {


        Intent intent;
        // The click action is matched case-sensitively against three exact strings, with the
        // constant first so a null action cannot throw; null or any other value, such as "notes",
        // falls through to SplashActivity.
        if ("NOTESACTIVITY".equals(click_action))
        {
            //set intent
             intent = new Intent(this, StudentNotesListActivity.class);
             // FLAG_ACTIVITY_CLEAR_TOP makes Android close any activities above an existing
             // instance of the target in the task instead of stacking a second copy on top.
             intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if ("Assignments".equals(click_action))
        {
            //set intent
            intent = new Intent(this, StudentAssignmentListActivity.class);
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else if ("Notice".equals(click_action))
        {
            //set intent
            intent = new Intent(this, HomeActivity.class);
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        else
        {
            //set intent
            intent = new Intent(this, SplashActivity.class);
            intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }


        // FLAG_ONE_SHOT lets this pending intent fire only once; each call uses request code 0, so
        // only the intent itself tells one notification's PendingIntent from another's.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // setAutoCancel removes the notification from the shade once the user taps it and the
        // content intent is sent.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Every notification is posted under the same id 0, so a new message replaces the one
        // already shown instead of adding another.
        notificationManager.notify(0, notificationBuilder.build());
    }
}
