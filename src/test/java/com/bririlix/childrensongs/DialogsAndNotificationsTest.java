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
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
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

import java.time.Duration;
import java.util.ArrayList;

/** The comment, update and settings dialogs and the app's two notifications. */
@RunWith(RobolectricTestRunner.class)
public class DialogsAndNotificationsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPreferenceStore();
        app = RuntimeEnvironment.getApplication();
        AdManager.locationChecked = true; // no location lookup: the stubs/ server is not started here
        PreferenceStore.getInstance(app).putInt("ShowPolicy", 1); // the policy was accepted before
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPreferenceStore();
    }

    private static void click(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !(view instanceof Button));
        assertEquals(text, 1, found.size());
        found.get(0).performClick();
        idle(0);
    }

    /** Back twice on the grid asks for a market comment before leaving. */
    private MainActivity backTwiceForCommentDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof cn.refactor.lib.colordialog.f);
        assertTrue(dialog.isShowing());
        return activity;
    }

    @Test
    public void commentDialogRateButtonOpensTheMarketPageAndStaysInTheApp() {
        MainActivity activity = backTwiceForCommentDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();

        click(dialog, "ثبت نظر");

        assertFalse(dialog.isShowing());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().endsWith("id=" + app.getPackageName()));
        assertTrue(activity.commentPending);
        assertEquals("1", AesCipher.decrypt(activity.prefStore.getString(
                AesCipher.encrypt("ShowSendComment"), AesCipher.encrypt("0"))));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void commentDialogExitButtonLeavesTheApp() {
        PreferenceStore.getInstance(app).putString(AesCipher.encrypt("NoExitAdsVersion"),
                AesCipher.encrypt("1")); // leaving without an exit ad
        MainActivity activity = backTwiceForCommentDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();

        click(dialog, "خروج");

        assertFalse(dialog.isShowing());
        assertTrue(activity.commentOptOut);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateNotificationTapShowsTheUpdateDialogWhoseButtonOpensTheMarket() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppHelper.showUpdateNotification(app);
        Notification notification = shadowOf(manager).getNotification(1142753869);
        assertEquals("بروزرسانی برنامه " + app.getString(R.string.app_name),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("آماده دریافت می باشد...",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        idle(1200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof cn.refactor.lib.colordialog.f);
        TextView content = dialog.getWindow().findViewById(R.id.tvContent);
        assertEquals("نسخه جدید برنامه آماده دریافت می باشد.", content.getText().toString());
        assertEquals(Gravity.RIGHT, content.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        click(dialog, "دریافت");

        assertFalse(dialog.isShowing());
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
    }

    @Test
    public void settingsDialogButtonOpensTheAppSettingsPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHelper.showSettingsDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("نیاز به دسترسی", ((TextView) dialog.findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);

        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void syncServiceRunsInTheForegroundWithAHiddenNotification() {
        MainService service = Robolectric.buildService(MainService.class).create().get();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(101, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("my_channel_main_service", notification.getChannelId());
        assertEquals(NotificationCompat.CATEGORY_SERVICE, notification.category);
        assertEquals(NotificationCompat.PRIORITY_MIN, notification.priority);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(NotificationManager.IMPORTANCE_NONE, ((NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("my_channel_main_service").getImportance());
    }
}
