package com.google.firebase.messaging;

/*
 * Stand-in for Google's Firebase SDK (firebase-messaging), which needs a registered Firebase
 * project that this project has not. A message as FirebaseMessagingService.onMessageReceived gets
 * it: a data map and an optional notification payload, both given to the constructor.
 */

import android.net.Uri;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * Null when the message has no notification payload.
     */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;
        private final String icon;
        private final Uri imageUrl;

        public Notification(String title, String body, String icon, Uri imageUrl) {
            this.title = title;
            this.body = body;
            this.icon = icon;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getIcon() {
            return icon;
        }

        public Uri getImageUrl() {
            return imageUrl;
        }
    }
}
