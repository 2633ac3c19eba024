// Stand-in for OneSignal's OSNotification (the push service is not available here): a received
// push notification. The app reads none of its fields.
package com.onesignal;

public class OSNotification {
}
