/*
 * Receives Firebase Cloud Messaging messages and turns each one into a single system notification.
 * onMessageReceived hands the data map and the optional notification payload to handleDataMessage.
 * That method reads routing keys from the data, stores the counter in the static Utils.strCounter,
 * notifies any registered refresh listener, builds a tap intent, clears earlier notifications and
 * posts the new one. The listener lives in a static field set by
 * setOnNotificationRefreshInterface, so every instance shares it and it stays until replaced.
 */
package com.selnemex.vaibhavgems.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.selnemex.vaibhavgems.Global.Interface_Vaibhav;
import com.selnemex.vaibhavgems.Global.Utils;
import com.selnemex.vaibhavgems.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Reassigned for every message, so only the intent of the latest message is kept.
     */
    Intent resultIntent;
    int MESSAGE_NOTIFICATION_ID = 1;
    /**
     * Supplies the bitmap download, the emptiness checks and the page-routing intent used below.
     */
    Utils utils = new Utils();

    /**
     * May be null, in which case handling skips the refresh call.
     */
    static Interface_Vaibhav.OnNotificationRefreshInterface onNotificationRefreshInterface;

    public static void setOnNotificationRefreshInterface(Interface_Vaibhav.OnNotificationRefreshInterface onNotificationRefreshInterface) {
        MyFirebaseMessagingService.onNotificationRefreshInterface = onNotificationRefreshInterface;
    }

    public MyFirebaseMessagingService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Both branches do the same work. The first runs whenever the data map is non-empty, and
        // the second only for a message with a notification payload and no data. A message with
        // neither is ignored.
        if (remoteMessage.getData().size() > 0) {

            // Exceptions are logged here, so a bad payload ends handling without leaving this
            // method.
            try {
                Map<String, String> msg = remoteMessage.getData();
                Log.e("Response : ", " " + "TESt" + " : " + msg.toString());
                handleDataMessage(msg, remoteMessage.getNotification());
            } catch (Exception e) {
                Log.e("Notification Ex : ", "" + e.toString());
            }

        } else if (remoteMessage.getNotification() != null) {
            try {
                Map<String, String> msg = remoteMessage.getData();
                Log.e("Response : ", " " + "TESt" + " : " + msg.toString());
                handleDataMessage(msg, remoteMessage.getNotification());
            } catch (Exception e) {
                Log.e("Notification Ex : ", "" + e.toString());
            }

        }

    }

    /**
     * The notification payload is null for a data-only message; its title, body, icon and image
     * are then null too. Values from the data map may be null when the key is absent.
     */
    private void handleDataMessage(Map<String, String> msg, RemoteMessage.Notification notification) {
        try {
            String counter = msg.get("Counter");
            String stoneNoList = msg.get("StoneNoList");
            String screenNo = msg.get("ScreenNo");
            String searchCriteria = msg.get("SearchCriteria");
            String redirectPage = msg.get("RedirectPage");
            String notificationId = msg.get("Notification_Id");

            String title = notification != null ? notification.getTitle() : null;
            String body = notification != null ? notification.getBody() : null;
            String strIconCount = notification != null ? notification.getIcon() : null;
            // String.valueOf turns a missing image URL into the text "null", so getBitmapFromURL
            // always receives a non-null string.
            Bitmap bitmap = utils.getBitmapFromURL(String.valueOf(notification != null ? notification.getImageUrl() : null));
            int count = 0;
            // The icon field is read as a badge count: "3" gives setNumber(3). A non-numeric value
            // throws NumberFormatException, which the outer catch swallows, so no notification is
            // posted.
            if (strIconCount != null && !utils.isEmpty(strIconCount)) {
                count = Integer.parseInt(strIconCount);
            }

            // Written to a field shared with the rest of the app before any notification is built,
            // so it is updated even if a later step fails.
            Utils.strCounter = counter;

            // A missing or empty id becomes 0 so that Integer.parseInt succeeds at notify. A
            // non-numeric id still throws and skips posting.
            if (utils.isEmpty(notificationId)) {
                notificationId = "0";
            }

            // Called with an empty string for every handled message, before the notification is
            // shown.
            if (onNotificationRefreshInterface != null) {
                onNotificationRefreshInterface.onNotificationRefresh("");
            }

            // Routing needs both SearchCriteria and RedirectPage. Otherwise an empty Intent with
            // no component or action is used.
            if (!utils.isEmpty(searchCriteria) && !utils.isEmpty(redirectPage)) {
                resultIntent = utils.notificationMoveToPage(getApplication(), getApplicationContext(), searchCriteria, redirectPage, stoneNoList);
                // NEW_TASK together with CLEAR_TASK starts the target in a fresh task and clears
                // any activities already in that task.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                resultIntent = new Intent();
            }

            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Request code 0 with FLAG_UPDATE_CURRENT makes each message update the extras of the
            // previous pending intent. FLAG_ONE_SHOT lets it be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            // Used only on the pre-O path, and there the later BigPictureStyle call replaces it,
            // because the builder keeps only the last style set.
            inboxStyle.addLine(body);

//            Clear all old notifications
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
            // Removes every notification this app has posted, so only the newest message stays
            // shown.
            notificationManager.cancelAll();

            // From Android 8.0, notifications must name a channel. The same channel id is created
            // again on each message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String CHANNEL_ID = "channel_01";
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        "Playback Notification",
                        NotificationManager.IMPORTANCE_HIGH);

                channel.enableLights(true);
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                        .setLargeIcon(bitmap)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setContentIntent(pendingIntent)
                        .setSound(sound)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .setNumber(count)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null))
                        .setAutoCancel(true)
                        .setChannelId(CHANNEL_ID);
                // The parsed Notification_Id becomes the notification id, so a later post with the
                // same id replaces this one.
                notificationManager.notify(Integer.parseInt(notificationId), builder.build());
            } else {
                // The single-argument Builder takes no channel and runs only below Android 8.0,
                // where channels do not exist. The priority setting stands in for channel
                // importance there.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext())
                        .setLargeIcon(bitmap)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setStyle(inboxStyle)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent)
                        .setSound(sound)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .setNumber(count)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null))
                        .setAutoCancel(true);
                notificationManager.notify(Integer.parseInt(notificationId), builder.build());
            }

        } catch (Exception e) {
            // Any failure here, such as a bad number, ends handling with only a stack trace, and
            // no notification is posted.
            e.printStackTrace();
        }
    }
}
