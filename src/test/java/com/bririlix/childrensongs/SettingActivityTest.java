/*
 * Drives the settings screen under Robolectric and checks both what it shows and what it writes to
 * the PreferenceStore. Each test opens SettingActivity through its lifecycle, clicks views by id
 * and drains the main looper before asserting. Several tests then reopen the screen or build
 * MainActivity to prove stored values are read back elsewhere. Settings are written encoded, so
 * the stored helper decodes them by name. The store singleton is reset before and after every
 * test, so no setting carries over from one test to the next.
 */
package com.bririlix.childrensongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bririlix.childrensongs.slideshow.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen behind the lock dialog: its toggles, column choice, dialogs and buttons. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private Application app;

    /**
     * Resetting first means values left by any earlier test class cannot change the defaults
     * checked below.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetPreferenceStore();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPreferenceStore();
    }

    /**
     * Returns "" for a setting never written, which is how an untouched CommentInMarket compares
     * before any reward.
     */
    private String stored(String name) {
        return AesCipher.readSetting(PreferenceStore.getInstance(app), name, "");
    }

    /**
     * setup() runs create, start and resume, so views and listeners are live. Each call builds a
     * new instance that reads the store afresh.
     */
    private SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static void click(SettingActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted, such as toasts, dialogs and store writes, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void billingServiceBoundWhileOpen() {
        // Robolectric hands the Binder only to a bindService call whose intent equals this one, so
        // action and package must match exactly.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", "BillingService"), new Binder());
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SettingActivity activity = controller.get();
        assertTrue(activity.paymentChecked);
        assertNotNull(activity.marketServiceHelper);

        // The connection is kept before destroy so the same object can be looked for among the
        // unbound connections afterwards.
        SettingServiceConnection connection = activity.serviceConnection;
        controller.destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connection));
    }

    @Test
    public void togglesAreStoredShownAgainAndReadByMainScreen() {
        SettingActivity activity = open();
        int[] boxes = {R.id.chk_baby_mode, R.id.chk_baby_play_control, R.id.chk_repeat_sound, R.id.chk_show_ads};
        // Index-aligned with boxes: baby mode and show ads start checked, the other two unchecked.
        boolean[] defaults = {true, false, false, true};
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(defaults[i], ((CheckBox) activity.findViewById(boxes[i])).isChecked());
            click(activity, boxes[i]);
            assertEquals(!defaults[i], ((CheckBox) activity.findViewById(boxes[i])).isChecked());
        }
        // Only the latest toast is checked; each click is expected to show the same confirmation.
        assertEquals("تنظیمات ذخیره شد", ShadowToast.getTextOfLatestToast());
        // Unchecking baby mode stores "user" rather than "0", while the other boxes store "1" or
        // "0".
        assertEquals("user", stored("BabyMode"));
        assertEquals("1", stored("ShowBabyPlayControlBox"));
        assertEquals("1", stored("RepeatSound"));
        assertEquals("0", stored("UserShowAds"));

        // A fresh screen must show every box flipped, which proves it reads the store and not
        // defaults.
        SettingActivity again = open();
        for (int i = 0; i < boxes.length; i++) {
            assertEquals(!defaults[i], ((CheckBox) again.findViewById(boxes[i])).isChecked());
        }

        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        assertEquals("1", main.repeatMode);
        // With ads off the count is 10; after ads are turned back on it is 18, so 8 tracks depend
        // on ads being shown.
        assertEquals(10, main.countAvailableTracks()); // no songs for ads once ads are off

        click(again, R.id.chk_show_ads); // and back on
        assertEquals("1", stored("UserShowAds"));
        // Pausing and resuming MainActivity is what makes it pick up the new UserShowAds value;
        // the count changes without rebuilding it.
        mainController.pause().resume(); // back on the main screen
        assertEquals(18, main.countAvailableTracks());
    }

    @Test
    public void columnChoiceIsStoredAndReadByGrid() {
        SettingActivity activity = open();
        View chooser = activity.findViewById(R.id.column_layout);
        // The column chooser stays hidden until btn_column is pressed, and the first radio button
        // is the default choice.
        assertEquals(View.GONE, chooser.getVisibility());
        click(activity, R.id.btn_column);
        assertEquals(View.VISIBLE, chooser.getVisibility());
        assertTrue(((RadioButton) activity.findViewById(R.id.column_button1)).isChecked());

        click(activity, R.id.column_button2);
        // Choosing the second button stores "3", so the buttons map to column counts rather than
        // to their own positions.
        assertEquals("3", stored("GridNumColumn"));
        assertTrue(((RadioButton) open().findViewById(R.id.column_button2)).isChecked());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the grid's posted setup run before its column count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((GridView) main.findViewById(R.id.myGridView)).getNumColumns());
    }

    private static String dialogText(int id) {
        // Fails with a NullPointerException if no dialog has been shown or the latest one lacks a
        // view with that id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void aboutChangeListSourcesAndPolicyDialogsOpen() {
        SettingActivity activity = open();
        // Each click replaces the latest dialog, so every dialogText call reads the dialog that
        // click just opened.
        click(activity, R.id.btn_about);
        assertEquals("نسخه 2.4", dialogText(R.id.tv_about2));
        assertEquals(AppHelper.getMarketName(), dialogText(R.id.market_name));

        click(activity, R.id.btn_change_list);
        assertEquals("لیست تغییرات", dialogText(R.id.tv_title));
        assertTrue(dialogText(R.id.tv_text).length() > 0);

        click(activity, R.id.btn_source);
        assertEquals("منابع برنامه", dialogText(R.id.tv_title));
        assertTrue(dialogText(R.id.tv_text).length() > 0);

        click(activity, R.id.btn_policy);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        assertTrue(dialogText(R.id.desc).length() > 0);
        // Opened from settings, the policy dialog hides its close button.
        assertEquals(View.GONE, policy.findViewById(R.id.btn_close).getVisibility());
    }

    @Test
    public void buyButtonOpensPurchaseScreen() {
        SettingActivity activity = open();
        click(activity, R.id.btn_buy);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyActivityHamrahPay.class.getName(), started.getComponent().getClassName());
    }

    /**
     * The comment reward depends on how long the user stayed away: returning at once clears
     * pendingComment and grants nothing.
     */
    @Test
    public void marketCommentRewardsOnlyAfterThreeSecondsAway() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity activity = controller.get();
        click(activity, R.id.btn_comment);
        assertTrue(activity.pendingComment);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        controller.pause().resume(); // came straight back
        assertFalse(activity.pendingComment);
        assertEquals("0", stored("ShowSendComment"));
        assertEquals("", stored("CommentInMarket"));

        click(activity, R.id.btn_comment);
        // Moving the open time back 5000 ms makes the next resume see about five seconds away,
        // above the three-second threshold.
        activity.lastOpenTime -= 5000;
        controller.pause().resume();
        assertEquals("1", stored("CommentInMarket"));
        assertEquals("1", stored("ShowSendComment"));
        assertEquals("چند صدای دیگه هم براتون باز شد", ShadowToast.getTextOfLatestToast());

        // With activity checking on, startActivity fails for an intent no activity resolves, so
        // the market cannot open; the screen clears pendingComment and shows its own toast.
        shadowOf(app).checkActivities(true); // no store app at all
        click(activity, R.id.btn_comment);
        assertFalse(activity.pendingComment);
        assertEquals("مارکت نصب نمی باشد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsSyncedPageAndHidesWithoutOne() {
        // With no banner URL stored, the WebView stays gone.
        assertEquals(View.GONE, open().findViewById(R.id.banner_web).getVisibility());

        String url = "http://127.0.0.1:8787/banner";
        // Key and value are both encoded, matching how synced settings are written.
        PreferenceStore.getInstance(app).putString(AesCipher.encrypt("SettingBannerUrl"), AesCipher.encrypt(url));
        SettingActivity activity = open();
        WebView banner = (WebView) activity.findViewById(R.id.banner_web);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(url, shadowOf(banner).getLastLoadedUrl());
        // Returning true means the WebView does not load the market link itself; the activity
        // starts it instead.
        assertTrue(shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "market://details?id=x"));
        assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
