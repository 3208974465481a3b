/*
 * Turns Firebase data messages into a notification that opens one of two screens, and tells an
 * open inquiry screen about the new message. onMessageReceived passes the data map's text to
 * sendNotification. sendNotification parses that text as JSON and reads keys n, i, c, f and mid
 * from a nested "data" object. It builds the Intent and posts the notification, then sends a local
 * "pushNotification" broadcast when MyApplication's static state shows the same inquiry on screen.
 * A missing key or text that does not parse ends in the JSONException catch.
 */
package com.app.bishaguide.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.bishaguide.ActivityTestChat;
import com.app.bishaguide.Inquiry_Activity;
import com.app.bishaguide.MyApplication;
import com.app.bishaguide.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFireBseservice extends FirebaseMessagingService {


    private String TAG = FirebaseMessagingService.class.getSimpleName();
    private MyApplication MyApp;

    /**
     * A single fixed id, so each new notification replaces the one shown before instead of
     * stacking.
     */
    public static final int NOTIFICATION_ID = 1;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        MyApp = MyApplication.getInstance();

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // Only messages with a non-empty data payload are handled; a message without data
            // produces nothing here.
            sendNotification(remoteMessage.getData().toString());
            Log.d(TAG, "Message data payload: " + remoteMessage.getData().toString());
        }
    }




    private void sendNotification(String strNotification) {
        try {
            JSONObject notification = new JSONObject(strNotification);
            JSONObject data = notification.getJSONObject("data");
            String name = data.getString("n");
            String Inquiry_Id = data.getString("i");
            final NotificationManager notifyManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent ;
            PendingIntent pIntent;
            // org.json getBoolean accepts a boolean or the strings "true"/"false" and throws
            // JSONException for anything else or a missing key.
            Log.d(TAG, "getBoolean: " + data.getBoolean("f"));

            // When f is true, ActivityTestChat opens with bycat set; otherwise Inquiry_Activity
            // opens. Both get the same three extras added below.
            if(data.getBoolean("f")){
                intent = new Intent(this, ActivityTestChat.class);
                intent.putExtra("bycat",true);
            }else {
                intent = new Intent(this, Inquiry_Activity.class);
            }

            intent.putExtra("Inquiry_Id", Inquiry_Id);
            intent.putExtra("cat_id",data.getString("c"));
            intent.putExtra("name",name);

            // With request code 0 and FLAG_CANCEL_CURRENT, the pending intent of any earlier
            // notification is cancelled and replaced, so only the newest extras are delivered.
            pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setSmallIcon(R.drawable.app_icon);
            notificationBuilder.setContentTitle(name);
            notificationBuilder.setSound(Uri.parse("android.resource://" + MyApplication.getInstance().getApplicationContext().getPackageName() + "/" + R.raw.sms_alert_sound));
            notificationBuilder.setContentIntent(pIntent);
            notifyManager.notify(NOTIFICATION_ID, notificationBuilder.build());



            Log.d(TAG, "Runing:"+ MyApplication.isEnqActRunning + ",Inquiry_Id:" + Inquiry_Id+",App Inq:"+MyApplication.Inquiry_Id);
            // isEnqActRunning is checked first, so the static inquiry id is compared only while
            // that flag is set.
            if (MyApplication.isEnqActRunning && MyApplication.Inquiry_Id.equals(Inquiry_Id)) {

                Intent intent1 = new Intent("pushNotification");
                    // If mid is missing, the notification has already been posted, but the
                    // broadcast is skipped by the exception.
                    intent1.putExtra("message_id",data.getString("mid"));

                // broadcasting received Push Notifications to Chat Room Activity
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
                    Log.d(TAG, "mid:"+ data.getString("mid"));

                }


        } catch (JSONException ex) {
            // The exception is only printed. A key that fails before notify means no notification
            // is shown at all.
            ex.printStackTrace();
        }

    }

}
