/*
 * Robolectric tests that drive MainActivity through its ad paths with the main looper paused. Each
 * test launches the activity, then advances the clock with idle so delayed ad loads run. It then
 * checks which container holds a view reading "Ad", or which interstitial screen was started.
 * setUp clears the preference store and the static timers of InterstitialAds so one test's state
 * does not leak into the next. Settings are changed with TestSupport.put before the activity reads
 * them.
 */
package com.bririlix.childrensongs;

import static com.bririlix.childrensongs.TestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririlix.childrensongs.SongConfig.AdNetwork;
import com.bririlix.childrensongs.slideshow.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import adstub.PlaceholderAdActivity;
import stubserver.StubServer;

/** Banners on both pages, the slideshow's native ad, the interstitials, and the ad settings. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPreferenceStore();
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a test. Left set, a previous test's last ad time or background
        // time would delay or trigger ads here.
        setStatic(InterstitialAds.class, "lastAdShownTime", 0L);
        setStatic(InterstitialAds.class, "lastBackgroundTime", 0L);
        AdManager.locationChecked = true; // no location lookup: the stubs/ server is not started here
        PreferenceStore.getInstance(app).putInt("ShowPolicy", 1); // the policy was accepted before
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPreferenceStore();
    }

    /**
     * Writes a private static field through reflection; passing null as the target is how
     * Field.set addresses a static field.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private void launch() {
        // setup runs create, start and resume, so the ads are already requested when the test
        // looks.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private static void idle(long seconds) {
        // Runs the tasks posted to the paused main looper within the given time, advancing its
        // clock, so delayed ad loads and retries fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static boolean showsAd(View view) {
        // An ad is recognised by a TextView, anywhere inside the view, whose text is exactly "Ad".
        if (view instanceof TextView && "Ad".contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsAd(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean bannerShown(ViewGroup container) {
        // Both checks are needed, since visibility alone passes for an empty container.
        return container.getVisibility() == View.VISIBLE && showsAd(container);
    }

    /** The interstitial screen started since the last call, or null. */
    private Intent startedAd() {
        Intent intent;
        Intent ad = null;
        // Drains the whole queue of started activities and keeps the last interstitial, so the
        // next call sees only screens started after this one.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(PlaceholderAdActivity.class.getName())) {
                ad = intent;
            }
        }
        return ad;
    }

    private void backTwiceToExit() {
        put("ShowSendComment", "1");
        activity.onBackPressed();
        activity.onBackPressed();
    }

    @Test
    public void eachPageShowsItsBannerAndSwitchesWithThePlayerBox() {
        launch();
        // Three seconds of clock lets the delayed banner requests run.
        idle(3);
        assertTrue(bannerShown(activity.playerAds.adsContainer));
        assertFalse(showsAd(activity.gridAds.adsContainer));

        // Opening the player swaps which container shows a banner and hides the other.
        activity.showPlayer();
        idle(2);
        assertTrue(bannerShown(activity.gridAds.adsContainer));
        assertEquals(View.GONE, activity.playerAds.adsContainer.getVisibility());

        activity.onBackPressed(); // closes the player
        idle(2);
        assertTrue(bannerShown(activity.playerAds.adsContainer));
        assertEquals(View.GONE, activity.gridAds.adsContainer.getVisibility());
    }

    @Test
    public void everyBannerNetworkFillsThePage() {
        launch();
        AdManager ads = activity.gridAds;
        for (AdNetwork network : new AdNetwork[]{AdNetwork.AD_GoogleAdMob, AdNetwork.AD_AdAppBrain,
                AdNetwork.AD_Magnet, AdNetwork.AD_MagnetNativeBanner, AdNetwork.AD_TapSell,
                AdNetwork.AD_TapSellStdBanner, AdNetwork.AD_AdMob, AdNetwork.AD_Raykaad}) {
            ads.showAds(network);
            // Either container counts, since some networks draw into magnetContainer. The network
            // name labels a failure.
            assertTrue(network.name(), showsAd(ads.adsContainer) || showsAd(ads.magnetContainer));
        }
        // The player page's native banners carry a close button that clears the banner.
        ads.showAds(AdNetwork.AD_TapSell);
        View close = ads.adsContainer.findViewById(R.id.tapsell_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // Clicking close removes every view from the container rather than only hiding it.
        assertEquals(0, ads.adsContainer.getChildCount());
    }

    @Test
    public void nativeAdJoinsTheSlideshow() {
        launch();
        assertTrue(showsAd(activity.nativeAdsContainer));
        idle(6); // one rotation brings the ad up
        assertEquals(View.VISIBLE, activity.nativeAdsContainer.getVisibility());

        put("NativeAdType", "AD_Magnet");
        // Emptied first so the earlier ad cannot satisfy the checks; the pause and resume then
        // build the native ad from the new NativeAdType.
        activity.nativeAdsContainer.removeAllViews();
        controller.pause().resume();
        assertNotNull(activity.nativeAdsContainer.findViewById(R.id.img_ad4));
        assertTrue(showsAd(activity.nativeAdsContainer));
    }

    @Test
    public void closingThePlayerShowsTheInAppAdOnlyAfterItsPeriod() {
        launch();
        idle(4); // the interstitial loads 3 s after the start
        // Ending the animation by hand opens the player.
        new MainAnimationListener(activity).onAnimationEnd(null); // the player opens
        activity.onBackPressed();
        // Closed at once, still inside the period, so no interstitial starts.
        assertNull(startedAd());

        new MainAnimationListener(activity).onAnimationEnd(null);
        activity.lastInAppAdTime -= 61000; // opened 61 s ago (the app reads the real clock)
        activity.onBackPressed();
        assertNotNull(startedAd());
    }

    @Test
    public void leavingTheAppShowsTheExitAdThenFinishes() {
        launch();
        idle(4); // the interstitial loads 3 s after the start
        backTwiceToExit();
        Intent ad = startedAd();
        assertNotNull(ad);
        // The exit ad starts first; the activity finishes only once it is back from the ad.
        assertFalse(activity.isFinishing());

        // The host: the ad's screen covers the app, is closed, and the app comes back.
        controller.pause().stop();
        Robolectric.buildActivity(PlaceholderAdActivity.class, ad).setup().pause().stop().destroy();
        controller.restart().start().resume();
        idle(1);
        // Coming back after the ad's screen ends finishes the app within a second of clock.
        assertTrue(activity.isFinishing());
    }

    /** The app went to the background seconds ago, as App's process ON_STOP observer records. */
    /** Leaves the app (App's ON_STOP observer records the time), then dates that time back. */
    private void backgroundedFor(int seconds) throws Exception {
        controller.pause().stop();
        idle(1); // ProcessLifecycleOwner sends ON_STOP 700 ms after the last activity stops
        Field time = InterstitialAds.class.getDeclaredField("lastBackgroundTime");
        time.setAccessible(true);
        long recorded = (Long) time.get(null);
        // Checks that the recorded time is recent, which proves the observer ran, before it is
        // backdated.
        assertTrue(System.currentTimeMillis() - recorded < 5000);
        time.set(null, recorded - seconds * 1000L);
        controller.restart().start().resume();
    }

    @Test
    public void returningAfterTheBackgroundPeriodShowsAnAd() throws Exception {
        // the host creates the manifest's providers at start: here, the process lifecycle's
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        launch();
        idle(4);
        // Ten seconds away is too short for an ad.
        backgroundedFor(10);
        assertNull(startedAd());

        // Forty seconds away is long enough for one.
        backgroundedFor(40);
        assertNotNull(startedAd());
    }

    @Test
    public void purchasedAppShowsNoAds() throws Exception {
        // The app is marked as purchased before launch, so it reads that state from the start.
        TestSupport.buy();
        launch();
        idle(5);
        assertFalse(showsAd(activity.playerAds.adsContainer));
        assertFalse(showsAd(activity.nativeAdsContainer));
        // No interstitial is even loaded, and the exit below finishes straight away.
        assertFalse(activity.inAppAds.isAdReady());

        backTwiceToExit();
        assertNull(startedAd());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationIsAskedOncePerProcessAndAgainWhenItGaveNothing() {
        // The lookup goes to StubServer, which is started here if it is not running yet.
        StubServer.ensureStarted();
        AdManager.locationChecked = false;
        launch(); // the first onResumeAds asks the server's location lookup
        assertTrue(AdManager.locationChecked);
        // An empty answer means no location. After the idle, the flag is clear, so the next resume
        // asks again.
        new LocationResultListener(activity.playerAds).onResult("");
        idle(1);
        assertFalse(AdManager.locationChecked);
        activity.playerAds.onResumeAds();
        assertTrue(AdManager.locationChecked);
    }

    @Test
    public void settingsPickTheExitAdAndThePeriods() {
        launch();
        AdManager ads = activity.playerAds;
        put("ExitAdType", "AD_GoogleAdMob, AD_Magnet");
        put("PlayerExitAdsPeriod", "45");
        // Text that is not a number falls back to 120, as the asserts below show.
        put("IntervalDisplayAdsPeriod", "soon");
        ads.onResumeAds();
        // Spaces around the commas do not matter. With no previous network the first entry is
        // picked, and after AD_GoogleAdMob the next one, whichever boolean is passed.
        assertEquals(AdNetwork.AD_GoogleAdMob, ads.pickExitAdType(false, AdNetwork.AD_Null));
        assertEquals(AdNetwork.AD_Magnet, ads.pickExitAdType(false, AdNetwork.AD_GoogleAdMob));
        assertEquals(AdNetwork.AD_Magnet, ads.pickExitAdType(true, AdNetwork.AD_GoogleAdMob));
        assertEquals(45, ads.getPlayerExitAdsPeriod());
        assertEquals(120, ads.getIntervalDisplayAdsPeriod());

        put("ExitAdType", "AD_GoogleAdMob");
        ads.onResumeAds();
        // A one-entry list has nothing after its own entry, and text such as "none" names no
        // network; both give AD_DISABLE.
        assertEquals(AdNetwork.AD_DISABLE, ads.pickExitAdType(false, AdNetwork.AD_GoogleAdMob));
        put("ExitAdType", "none");
        ads.onResumeAds();
        assertEquals(AdNetwork.AD_DISABLE, ads.pickExitAdType(false, AdNetwork.AD_Null));

        put("ExitAdType", "AD_Magnet");
        put("UserShowAds", "0"); // turned off on the settings screen
        ads.onResumeAds();
        // The user's switch overrides the ExitAdType setting.
        assertFalse(ads.isAdsEnabled());
        assertEquals(AdNetwork.AD_DISABLE, ads.pickExitAdType(false, AdNetwork.AD_Null));
    }
}
