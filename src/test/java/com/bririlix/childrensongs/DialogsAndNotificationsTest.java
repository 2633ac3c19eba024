/*
 * Checks, under Robolectric, the update notification and the sync service's foreground
 * notification. The update test posts the notification through AppHelper and reads it back by id
 * from the shadow NotificationManager. It replays the notification's saved tap Intent to build
 * MainActivity, waits for the dialog that launch shows, and clicks its button to check which
 * market link is started. The service test only creates MainService and reads the foreground
 * notification and channel it registered. setUp and tearDown both reset the PreferenceStore, so
 * stored settings cannot carry over between tests.
 */
package com.bririlix.childrensongs;

import static com.bririlix.childrensongs.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bririlix.childrensongs.slideshow.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The app's two notifications: the update notification with its dialog, and the sync service's. */
@RunWith(RobolectricTestRunner.class)
public class DialogsAndNotificationsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPreferenceStore();
        app = RuntimeEnvironment.getApplication();
        AdManager.locationChecked = true; // no location lookup: the stubs/ server is not started here
        // Without this, MainActivity opens its policy dialog first, and
        // ShadowDialog.getLatestDialog would not return the update dialog.
        PreferenceStore.getInstance(app).putInt("ShowPolicy", 1); // the policy was accepted before
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPreferenceStore();
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains the given
     * text, ignoring case. Non-buttons are removed so the dialog's content TextView is not
     * counted, and exactly one button must remain before it is clicked.
     */
    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !(view instanceof Button));
        // The button text is the failure message, so a missing or doubled button names itself.
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
        idle(0);
    }

    @Test
    public void updateNotificationTapShowsTheUpdateDialogWhoseButtonOpensTheMarket() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppHelper.showUpdateNotification(app);
        // getNotification returns null when nothing was posted under this id, and the title read
        // below then throws.
        Notification notification = shadowOf(manager).getNotification(1142753869);
        assertEquals("بروزرسانی برنامه " + app.getString(R.string.app_name),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("آماده دریافت می باشد...",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // FLAG_AUTO_CANCEL is one bit in flags, so it is masked out rather than compared with ==.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // getSavedIntent unwraps the PendingIntent. Building MainActivity with that Intent stands
        // in for the user's tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // The dialog is read only after 1200 ms of idling, so it has to be on screen by then.
        idle(1200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof cn.refactor.lib.colordialog.f);
        TextView content = dialog.getWindow().findViewById(R.id.tvContent);
        assertEquals("نسخه جدید برنامه آماده دریافت می باشد.", content.getText().toString());
        // Only the horizontal bits of the gravity are compared, so any vertical gravity set on the
        // content does not change the result.
        assertEquals(Gravity.RIGHT, content.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        click(dialog, "دریافت");

        // One click has to both dismiss the dialog and start the market Intent.
        assertFalse(dialog.isShowing());
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
    }

    @Test
    public void syncServiceRunsInTheForegroundWithAHiddenNotification() {
        // The service is only created, never started, so startForeground must happen in onCreate
        // for these assertions to pass.
        MainService service = Robolectric.buildService(MainService.class).create().get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("my_channel_main_service", notification.getChannelId());
        assertEquals(NotificationCompat.CATEGORY_SERVICE, notification.category);
        // PRIORITY_MIN on the notification and IMPORTANCE_NONE on its channel together make up the
        // hidden part the test name refers to.
        assertEquals(NotificationCompat.PRIORITY_MIN, notification.priority);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(NotificationManager.IMPORTANCE_NONE, ((NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("my_channel_main_service").getImportance());
    }
}
