/*
 * Starts MainActivity from the application whenever a push notification is opened, ignoring the
 * notification's content.
 */
package com.bririlix.childrensongs.common;

import android.content.Intent;

import com.bririlix.childrensongs.App;
import com.bririlix.childrensongs.MainActivity;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

/**
 * Opening a push notification opens the main screen.
 */
public class NotificationOpenHandler implements OneSignal.NotificationOpenedHandler {
    private final App app;

    public NotificationOpenHandler(App app) {
        this.app = app;
    }

    @Override
    public void notificationOpened(OSNotification notification) {
        Intent intent = new Intent(app, MainActivity.class);
        // The start comes from the application context rather than an activity, which requires
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }
}
