// Stand-in for the push service's message: the sender and the notification part, read from intent extras
// "from", "title", "body" and "click_action".
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    /** Null when the message carries no title and no body, as a data-only message. */
    public Notification getNotification() {
        if (extras.getString("title") == null && extras.getString("body") == null) {
            return null;
        }
        return new Notification();
    }

    public class Notification {

        public String getTitle() {
            return extras.getString("title");
        }

        public String getBody() {
            return extras.getString("body");
        }

        public String getClickAction() {
            return extras.getString("click_action");
        }
    }
}
