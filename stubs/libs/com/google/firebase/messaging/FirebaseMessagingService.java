package com.google.firebase.messaging;

/*
 * Stand-in for Google's Firebase SDK (firebase-messaging), which needs a registered Firebase
 * project that this project has not. A plain Service: nothing delivers messages to it, but a run
 * can call onMessageReceived with a RemoteMessage built by hand, as the messaging service would.
 */

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
