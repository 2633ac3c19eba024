/*
 * Loads one interstitial or rewarded-video ad from a network chosen by AdManager and shows it on
 * request, reporting to an AdStateListener. loadAd resets state and calls requestAd, which either
 * marks the ad loaded at once or hands this instance to a network listener that later sets adType
 * and calls onAdLoaded. showAd acts on whatever adType holds, once per load. A 30-second window
 * from lastRequestTime blocks new loads while a request is unanswered. onPause and onStop cancel
 * the pending retry, and onResume may show a return-to-app ad, schedule a reload or reset after a
 * left ad.
 */
package com.bririlix.childrensongs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.magnetadservices.sdk.MagnetInterstitialAd;
import com.bririlix.childrensongs.slideshow.Logger;
import com.bririlix.childrensongs.slideshow.PreferenceStore;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;

import java.util.HashMap;
import java.util.Map;

/**
 * interstitial ad controller
 */
public class InterstitialAds {

    /**
     * Shared by all instances and written by onAdShown and resetAdState. Zero means no ad has been
     * shown in this process, which makes isTimeValidToDisplay return true.
     */
    private static long lastAdShownTime = 0;

    /**
     * Preloaded in requestAd and shown in showAd, whose boolean result decides between onAdShown
     * and onAdFailed.
     */
    private InterstitialBuilder adAppBrainInterstitial;
    /**
     * Filled by the Tapsell onAdAvailable callbacks; showAd shows one only when it is non-null and
     * isValid returns true.
     */
    private TapsellAd tapsellInterstitialAd, tapsellVideoAd;
    /**
     * Created and loaded in requestAd; showAd shows it only when isAdReady reports a ready ad.
     */
    private MagnetInterstitialAd magnetAd;
    private String pendingTag = "";
    /**
     * Created in requestAd only for AD_GoogleAdMob, so showAd null-checks it.
     */
    com.google.android.gms.ads.InterstitialAd google_interstitial_ad_;
    /**
     * Created only for AD_GoogleVideoAdMob; onPause, onStop and onResume forward to it only when
     * it is non-null.
     */
    RewardedVideoAd google_video_ad_;
    /**
     * Bound to the main looper, so the Tapsell retriers and scheduleRetry tasks run on the UI
     * thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the latest AdFlowRunnable from scheduleRetry, and that is the one onPause and
     * onStop cancel.
     */
    private Runnable retryTask;
    /**
     * Network of the ad recorded as loaded. AD_Null means nothing is loaded, including while a
     * request is pending, and AD_DISABLE means ads are off or no network was usable; isAdReady
     * treats every other value as ready.
     */
    SongConfig.AdNetwork adType = SongConfig.AdNetwork.AD_Null;
    private Activity activity;
    /**
     * Supplies the enable flags, the network choice, the ad unit ids and the two timing periods.
     */
    private AdManager adConfig;
    private AdStateListener listener;
    /**
     * Set when a show succeeds (for Tapsell, when the ad opens) and cleared by loadAd and
     * resetAdState. onResume reads true as the user having left the ad.
     */
    private boolean adShowing = false;
    /**
     * Only value 1 triggers the exit-specific checks in requestAd and the exit label for Raykaad.
     */
    private int adMode; //exit (1) or in_app

    //time of the pending ad request, reset to 0 once it is answered
    private long lastRequestTime = 0;

    //check if app launched from History
    private boolean launchedFromHistory = false;

    private FirebaseAnalytics analytics;
    /**
     * The defaults label exit-ad events; setLabels replaces them, and requestAd uses eventName and
     * eventKey for its load event.
     */
    private String eventName = "Exit Ads Show Preload", eventKey = "exit_ads_show_preload",
            showEventName = "Exit Ads Show", showEventKey = "exit_ads_show";
    private PreferenceStore prefStore;


    /**
     * Set by showAd and read later by the Tapsell show listeners and by onResume's resetAdState
     * call; requestAd's immediate-load path passes it to onAdLoaded.
     */
    int requestCode = 0;
    /**
     * Shared by all instances and set only through markBackgroundTime; zero makes
     * isBackgroundTimeValid return true.
     */
    private static long lastBackgroundTime = 0;
    /**
     * Set by showAd and cleared only by loadAd or resetAdState, so only one show attempt is made
     * per load.
     */
    private boolean showAttempted = false;

    /**
     * Requests nothing, so loading starts with loadAd. The preference store comes from the
     * application context, and the activity is kept for the SDK calls and shows.
     */
    InterstitialAds(Activity activity, AdManager adManager, int adMode) {
        Logger.logWithTag("AAA", "InterstitialAds init");
        this.activity = activity;
        this.adConfig = adManager;
        this.adMode = adMode;
        prefStore = PreferenceStore.getInstance(activity.getApplicationContext());
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * The Tapsell onClosed callbacks call this, but the body is empty, so listeners hear of a
     * close only through resetAdState.
     */
    final void onAdClosed(int requestCode) {
    }

    /**
     * Both steps need a listener to be set: the failure is reported and adType returns to AD_Null,
     * making isAdReady false.
     */
    private void onAdFailed(int requestCode) {
        if (listener != null) {
            listener.onFailed(requestCode);
            adType = SongConfig.AdNetwork.AD_Null;
        }
    }

    /**
     * The timestamp is stored before the listener runs, so a listener calling isTimeValidToDisplay
     * already sees this show.
     */
    private void onAdShown(int requestCode) {
        lastAdShownTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onShown(requestCode);
        }
    }

    /**
     * Records the moment that isBackgroundTimeValid measures from, which onResume checks before a
     * return-to-app ad.
     */
    public static void markBackgroundTime() {
        lastBackgroundTime = System.currentTimeMillis();
    }

    /**
     * Clearing lastRequestTime ends the 30-second pending window, so loadAd and scheduleRetry may
     * run again. The caller must set adType first so the listener already sees isAdReady true.
     */
    final void onAdLoaded(int requestCode) {
        lastRequestTime = 0;
        if (listener != null) {
            listener.onLoaded(requestCode);
        }

    }

    final void requestAd() {

        // Stamped first so the 30-second window covers the asynchronous request; every early exit
        // below clears it again because no answer will come.
        lastRequestTime = System.currentTimeMillis();

        // For example, adMode 1 in a no-exit-ads version ends here with AD_DISABLE and no listener
        // call.
        if (!adConfig.isAdsEnabled() || (adConfig.isNoExitAdsVersion() && adMode == 1)) {
            // no ad, return now.
            Logger.logWithTag("AAA", "interstitial ad is disable");
            adType = SongConfig.AdNetwork.AD_DISABLE;
            lastRequestTime = 0;
            return;
        }

        // AD_Null passed below means nothing is excluded; in exit mode with the no-Google flag,
        // AD_GoogleAdMob is excluded instead.
        boolean excludeGoogle = false;
        if (adMode == 1 && adConfig.isNoGoogleExitAdsVersion()) {
            excludeGoogle = true;
        }

        SongConfig.AdNetwork network = adConfig.pickExitAdType(false,
                excludeGoogle ? SongConfig.AdNetwork.AD_GoogleAdMob : SongConfig.AdNetwork.AD_Null);

        // Unlike the disabled case above, adType is left unchanged, normally AD_Null from loadAd.
        if (network == SongConfig.AdNetwork.AD_DISABLE) {
            lastRequestTime = 0;
            return;
        }

        // Both analytics events record which network was chosen before it loads; the Flurry event
        // is timed because its last argument is true.
        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("Ad Type", "" + network);
        FlurryAgent.logEvent(eventName, eventParams, true);

        Bundle bundle = new Bundle();
        bundle.putString("ad_type", "" + network);
        analytics.logEvent(eventKey, bundle);

        Logger.logWithTag("AAA", "Interstitial " + eventName + "= " + network);
        // The AppBrain and AD_AdMob cases break out and are marked loaded at once below; every
        // other case returns and relies on a listener callback.
        switch (network) {

            case AD_AdAppBrain:
                // The preload is not awaited; the show call in showAd reports whether an ad
                // actually displayed.
                adAppBrainInterstitial = InterstitialBuilder.create().setAdId(AdId.EXIT).preload(activity);
                break;

            case AD_TapSellInterstitial:
                TapsellAdRequestOptions requestOptions = new TapsellAdRequestOptions(1);
                // Each callback runs on this anonymous subclass, and onAdAvailable stores the ad
                // and sets adType before onAdLoaded so the listener already sees a ready ad.
                TapsellAdRequestListener interstitialRequestListener = new InterstitialAdsReloader(this) {

                    @Override
                    public void onAdAvailable(TapsellAd ad) {
                        Logger.logDebug("AAA", "tapsell onAdAvailable");
                        tapsellInterstitialAd = ad;
                        adType = SongConfig.AdNetwork.AD_TapSellInterstitial;
                        onAdLoaded(requestCode);
                    }

                    @Override
                    public void onError(String error) {
                        Logger.logDebug("AAA", "tapsell onError");
                        // Error, expiry and no-ad each retry 3 s later. onNoNetwork does not retry
                        // and leaves lastRequestTime set, so loadAd is blocked for 30 s.
                        Runnable retrier = new ReloaderFirstRunnable(this);
                        mainHandler.postDelayed(retrier, 3000);
                    }

                    @Override
                    public void onExpiring(TapsellAd ad) {
                        Logger.logDebug("AAA", "tapsell onExpiring");
                        Runnable retrier = new ReloaderSecondRunnable(this);
                        mainHandler.postDelayed(retrier, 3000);
                    }

                    @Override
                    public void onNoAdAvailable() {
                        Logger.logDebug("AAA", "tapsell onNoAdAvailable");
                        Runnable retrier = new ReloaderThirdRunnable(this);
                        mainHandler.postDelayed(retrier, 3000);
                    }

                    @Override
                    public void onNoNetwork() {
                        Logger.logDebug("AAA", "onNoNetwork");
                    }
                };
                // Returning leaves adType AD_Null and lastRequestTime set until a callback
                // arrives.
                Tapsell.requestAd(activity.getApplicationContext(), "YOUR_TAPSELL_ZONE_ID", requestOptions, interstitialRequestListener);
                return;

            case AD_TapSellVideo:
                TapsellAdRequestOptions videoRequestOptions = new TapsellAdRequestOptions(1);
                // Same flow as the interstitial request, but it stores into tapsellVideoAd and
                // uses the Retrier runnables.
                TapsellAdRequestListener videoRequestListener = new InterstitialAdsRetrier(this) {

                    @Override
                    public void onAdAvailable(TapsellAd ad) {
                        Logger.logDebug("AAA", "tapsell onAdAvailable");
                        tapsellVideoAd = ad;
                        adType = SongConfig.AdNetwork.AD_TapSellVideo;
                        onAdLoaded(requestCode);
                    }

                    @Override
                    public void onError(String error) {
                        Logger.logDebug("AAA", "tapsell onError");
                        Runnable retrier = new RetrierFirstRunnable(this);
                        mainHandler.postDelayed(retrier, 3000);
                    }

                    @Override
                    public void onExpiring(TapsellAd ad) {
                        Logger.logDebug("AAA", "tapsell onExpiring");
                        Runnable retrier = new RetrierSecondRunnable(this);
                        mainHandler.postDelayed(retrier, 3000);
                    }

                    @Override
                    public void onNoAdAvailable() {
                        Logger.logDebug("AAA", "tapsell onNoAdAvailable");
                        Runnable retrier = new RetrierThirdRunnable(this);
                        mainHandler.postDelayed(retrier, 3000);
                    }

                    @Override
                    public void onNoNetwork() {
                        Logger.logDebug("AAA", "onNoNetwork");
                    }
                };
                Tapsell.requestAd(activity.getApplicationContext(), "YOUR_TAPSELL_ZONE_ID", videoRequestOptions, videoRequestListener);
                return;

            case AD_Magnet:
                magnetAd = MagnetInterstitialAd.create(activity.getApplicationContext());
                // MagnetInterstitialListener gets this instance so it can report the load result.
                magnetAd.setAdLoadListener(new MagnetInterstitialListener(this));
                magnetAd.load("YOUR_MAGNET_AD_UNIT_ID");
                return;

            case AD_GoogleAdMob:
                // GoogleInterstitialAdListener is built with this instance, and the ad request
                // comes from AdManager.buildAdRequest with prefStore.
                google_interstitial_ad_ = new com.google.android.gms.ads.InterstitialAd(activity);
                google_interstitial_ad_.a(adConfig.getInterstitialAdUnit());
                google_interstitial_ad_.a(new GoogleInterstitialAdListener(this));
                google_interstitial_ad_.a(AdManager.buildAdRequest(prefStore));
                return;

            // Nothing is requested; the break marks it loaded below, and because showAd has no
            // AD_AdMob case, showing it ends in onAdFailed.
            case AD_AdMob:
                break;

            case AD_GoogleVideoAdMob:
                // The ad unit comes from adConfig.getVideoAdUnit, and GoogleVideoAdListener is
                // built with this instance.
                google_video_ad_ = MobileAds.a(activity);
                google_video_ad_.a(new GoogleVideoAdListener(this));
                google_video_ad_.a(adConfig.getVideoAdUnit(), AdManager.buildAdRequest(prefStore));
                return;

            case AD_Raykaad:
                // The label passed depends on adMode, exit or in-app, and
                // RaykaadInterstitialListener gets this instance.
                if (adMode == 1) {
                    com.raykaad.o.a(activity, "Interstitial Exit");
                } else {
                    com.raykaad.o.a(activity, "Interstitial In App");
                }
                com.raykaad.o.a(activity, new RaykaadInterstitialListener(this));
                return;

            default:
                // Unknown types become AD_DISABLE with no load pending, and nothing is reported.
                adType = SongConfig.AdNetwork.AD_DISABLE;
                lastRequestTime = 0;
                return;
        }

        // Reached only from the AppBrain and AD_AdMob cases, which have no load callback here.
        adType = network;
        onAdLoaded(requestCode);
    }

    /**
     * Returns true when no request is pending (lastRequestTime 0) or more than 30 whole seconds
     * have passed. Seconds are truncated: 30.9 s gives 30 and still blocks, while 31.0 s gives 31
     * and allows.
     */
    private boolean isRequestIntervalElapsed() {

        boolean elapsed = true;
        if (lastRequestTime != 0) {

            int elapsedTime = (int) ((double) (System.currentTimeMillis() - lastRequestTime) / 1000);
            if (elapsedTime <= 30) {
                elapsed = false;
            }
        }
        return elapsed;
    }

    /**
     * Posts an AdFlowRunnable after 3 s unless a request is still inside its 30-second window.
     * Each call replaces retryTask, so only the newest post can be cancelled.
     */
    private void scheduleRetry() {

        //skip while a recent request is still pending
        if (!isRequestIntervalElapsed()) {
            return;
        }
        retryTask = new AdFlowRunnable(this);
        mainHandler.postDelayed(retryTask, 3000);
    }

    /**
     * Shows the ad recorded in adType. The showEventName and showEventKey parameters hide the
     * same-named fields, so the event uses the arguments. A network that cannot show ends in
     * onAdFailed.
     */
    void showAd(int requestCode, String showEventName, String showEventKey) {

        // A repeat call before loadAd or resetAdState returns without events or listener
        // callbacks.
        if (showAttempted) {
            return;
        }

        showAttempted = true;

        // Stored because the Tapsell show listeners report later through
        // InterstitialAds.this.requestCode.
        this.requestCode = requestCode;

        // The show events are logged for every attempt, including ones that end in onAdFailed.
        Map<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("Ad Type", "" + adType);
        FlurryAgent.logEvent(showEventName, eventParams, true);

        Bundle bundle = new Bundle();
        bundle.putString("ad_type", "" + adType);
        analytics.logEvent(showEventKey, bundle);

        Logger.logWithTag("AAA", "Interstitial ad type=" + adType);
        Logger.logWithTag("AAA", "Interstitial " + showEventName + "= " + adType);

        switch (adType) {

            case AD_AdAppBrain: {
                // show returns false when nothing can be displayed, and that case falls through to
                // onAdFailed.
                if (adAppBrainInterstitial.show(activity)) {
                    adShowing = true;
                    onAdShown(this.requestCode);
                    return;
                }
                break;
            }

            case AD_TapSellInterstitial: {
                // A loaded Tapsell ad can stop being valid, so validity is checked again here.
                // adShowing and onAdShown wait for onOpened instead of following the show call.
                if (tapsellInterstitialAd != null && tapsellInterstitialAd.isValid()) {
                    TapsellShowOptions showOptions = new TapsellShowOptions();
                    showOptions.setBackDisabled(false);
                    showOptions.setImmersiveMode(true);
                    showOptions.setRotationMode(3);
                    showOptions.setShowDialog(true);
                    tapsellInterstitialAd.show(activity, showOptions, new TapsellAdShowListener() {

                        @Override
                        public void onClosed(TapsellAd ad) {
                            Logger.logDebug("AAA", "tapsell ad closed");
                            onAdClosed(InterstitialAds.this.requestCode);
                        }

                        @Override
                        public void onOpened(TapsellAd ad) {
                            Logger.logDebug("AAA", "tapsell ad opened");
                            adShowing = true;
                            onAdShown(InterstitialAds.this.requestCode);
                        }
                    });
                    return;
                }

                // Only logs diagnostics; the break then leads to onAdFailed.
                if (tapsellInterstitialAd != null) {

                    Logger.logDebug("AAA", "tapsell ad file removed? " + tapsellInterstitialAd
                            .isFileRemoved());
                    Logger.logDebug("AAA", "tapsell invalid ad, id=" + tapsellInterstitialAd.getId());
                } else {
                    Logger.logDebug("AAA", "tapsell null ad");
                }

                break;
            }

            case AD_TapSellVideo: {
                if (tapsellVideoAd != null && tapsellVideoAd.isValid()) {
                    TapsellShowOptions showOptions = new TapsellShowOptions();
                    showOptions.setBackDisabled(false);
                    showOptions.setImmersiveMode(true);
                    showOptions.setRotationMode(3);
                    showOptions.setShowDialog(true);
                    tapsellVideoAd.show(activity, showOptions, new TapsellAdShowListener() {

                        @Override
                        public void onClosed(TapsellAd ad) {
                            Logger.logDebug("AAA", "tapsell ad closed");
                            onAdClosed(InterstitialAds.this.requestCode);
                        }

                        @Override
                        public void onOpened(TapsellAd ad) {
                            Logger.logDebug("AAA", "tapsell ad opened");
                            adShowing = true;
                            onAdShown(InterstitialAds.this.requestCode);
                        }
                    });
                    return;
                }

                if (tapsellVideoAd != null) {

                    Logger.logDebug("AAA", "tapsell ad file removed? " + tapsellVideoAd
                            .isFileRemoved());
                    Logger.logDebug("AAA", "tapsell invalid ad, id=" + tapsellVideoAd.getId());
                } else {
                    Logger.logDebug("AAA", "tapsell null ad");
                }

                break;
            }

            case AD_Magnet: {
                // Only a ready Magnet ad is shown; otherwise the break leads to onAdFailed.
                if (magnetAd != null && magnetAd.isAdReady()) {
                    magnetAd.show();
                    adShowing = true;
                    onAdShown(this.requestCode);
                    return;
                }
                break;
            }

            case AD_Raykaad: {
                // onAdShown is reported right after the call, but adShowing stays false, so
                // onResume does not reset state after a Raykaad ad.
                com.raykaad.o.a(activity);
                onAdShown(this.requestCode);
                return;
            }

            case AD_GoogleAdMob: {
                if (google_interstitial_ad_ != null && google_interstitial_ad_.a()) {
                    google_interstitial_ad_.b();
                    adShowing = true;
                    onAdShown(this.requestCode);
                    FlurryAgent.logEvent("GoogleInterstitial:Shown", true);
                    return;
                }

                // A Google interstitial that is not ready is logged as a Flurry Closed event
                // before onAdFailed.
                FlurryAgent.logEvent("GoogleInterstitial:Closed", true);
                break;
            }

            case AD_GoogleVideoAdMob: {
                if (google_video_ad_ != null && google_video_ad_.M()) {
                    google_video_ad_.e();
                    adShowing = true;
                    onAdShown(this.requestCode);
                    FlurryAgent.logEvent("GoogleVideo:Shown", true);
                    return;
                }

                FlurryAgent.logEvent("GoogleVideo:Closed", true);
                break;
            }

            default:
                break;
        }

        //no ad could be displayed to the user
        onAdFailed(this.requestCode);
    }

    /**
     * All callbacks receive the stored requestCode. onClosed comes only from resetAdState.
     */
    public static interface AdStateListener {

        /**
         * Called from onAdLoaded after the network has been recorded in adType.
         */
        public void onLoaded(int requestCode);

        /**
         * Called from onAdShown after lastAdShownTime is updated.
         */
        public void onShown(int requestCode);

        /**
         * Called from showAd when no ad could be displayed.
         */
        public void onFailed(int requestCode);

        public void onClosed(int requestCode);
    }

    /**
     * Passing null is allowed, because every callback site checks for it.
     */
    public void setListener(AdStateListener listener) {
        this.listener = listener;
    }

    /**
     * eventName and eventKey label the load events in requestAd. showEventName and showEventKey
     * are stored, but showAd uses its own arguments.
     */
    void setLabels(String showEventName, String showEventKey, String eventName, String eventKey) {

        this.eventName = eventName;
        this.eventKey = eventKey;
        this.showEventName = showEventName;
        this.showEventKey = showEventKey;
    }

    /**
     * Also true before any show, since adShowing starts false.
     */
    public boolean isAdClosed() {
        return !adShowing;
    }

    /**
     * Reflects only the recorded network; the SDK ad may no longer be showable, and then showAd
     * ends in onAdFailed.
     */
    public boolean isAdReady() {
        return (getAdType() != SongConfig.AdNetwork.AD_Null) && (getAdType() != SongConfig.AdNetwork.AD_DISABLE);
    }

    public SongConfig.AdNetwork getAdType() {
        return adType;
    }

    /**
     * Does nothing within 30 seconds of an unanswered request and keeps the current state.
     * Otherwise it clears the show flags and adType before requestAd, so a request that returns
     * early leaves AD_Null or AD_DISABLE.
     */
    public void loadAd() {

        //check request intervals
        if (!isRequestIntervalElapsed()) {
            return;
        }

        Logger.logWithTag("AAA", "interstitial_ads loadAd()");
        showAttempted = false;
        adShowing = false;
        adType = SongConfig.AdNetwork.AD_Null;

        adConfig.onResumeAds();

        requestAd();
    }

    /**
     * Removing the pending scheduleRetry post keeps a new load from starting while paused.
     */
    public void onPause() {

        if (google_video_ad_ != null) {
            google_video_ad_.b(activity);
        }

        mainHandler.removeCallbacks(retryTask);
    }

    /**
     * Cancels the pending retry, as onPause does.
     */
    public void onStop() {

        if (google_video_ad_ != null) {
            google_video_ad_.c(activity);
        }

        mainHandler.removeCallbacks(retryTask);
    }

    /**
     * this method cares about interstitial ads that displays when we return to app from history
     */
    public void onResume() {

        if (google_video_ad_ != null) {
            google_video_ad_.a(activity);
        }

        // The flag is consumed on the first onResume after markLaunchedFromHistory, whether or not
        // an ad is shown.
        if (launchedFromHistory) {
            launchedFromHistory = false;
            Logger.logWithTag("AAA", "###### LAUNCHED_FROM_HISTORY onResume ######");
            ////--------- check some conditions ---------////
            if (isTimeValidToDisplay() && isAdReady() && adConfig != null && !adConfig.isReturnToAppAdsVersion()) {

                Logger.logWithTag("AAA", "###### ad_is_ready  --- interstitial_ads.ad_is_Close()==" + isAdClosed());

                // Both the display interval and the background period must have passed: with
                // getReturnAppAdsPeriod 60 and a return 45 s after markBackgroundTime, no ad is
                // shown. The show uses requestCode 2 and return-to-app labels, and the return
                // skips the retry and reset below.
                if (isAdClosed() && isBackgroundTimeValid()) {
                    // Ad is ready. So, show it.
                    showAd(2, "Return To App Ads", "return_to_app_ads");
                    return;
                }
            }
        }

        // With nothing loaded or ads disabled, a new load attempt is scheduled, and scheduleRetry
        // itself skips it inside the 30-second window.
        if (adType == SongConfig.AdNetwork.AD_Null || adType == SongConfig.AdNetwork.AD_DISABLE) {
            scheduleRetry();
        }

        //seems user leaves screen, lets refresh.
        if (adShowing) {
            // Still true after returning means the ad was left. resetAdState fires onClosed and
            // allows a new load.
            resetAdState(requestCode);
        }
    }


    /**
     * adType is cleared after onClosed, so the listener can still read the closed network through
     * getAdType. No new load starts here, and clearing showAttempted lets the next loaded ad be
     * shown.
     */
    private void resetAdState(int requestCode) {

        showAttempted = false;

        adShowing = false;

        // Restarts the display interval, so isTimeValidToDisplay counts from when the ad was left,
        // not from when it opened.
        lastAdShownTime = System.currentTimeMillis();

        if (listener != null) {
            listener.onClosed(requestCode);
        }

        adType = SongConfig.AdNetwork.AD_Null;
    }

    /**
     * Read and cleared by the next onResume.
     */
    public void markLaunchedFromHistory() {
        launchedFromHistory = true;
        Logger.logWithTag("AAA", "###### LAUNCHED_FROM_HISTORY  ######");
    }

    /**
     * check if enough time has passed since the last ad was shown, according to the interval display ads period
     */
    public boolean isTimeValidToDisplay() {

        // With getIntervalDisplayAdsPeriod 120 and the last show 90 s ago, 90 < 120 gives false,
        // and lastAdShownTime 0 always gives true. The truncated elapsedTime is only logged.
        int elapsedTime = (int) ((double) (System.currentTimeMillis() - lastAdShownTime) / 1000);
        Logger.logWithTag("AAA", "time_is_valid_to_display elapsed time: " + elapsedTime);
        boolean valid = true;
        if (lastAdShownTime != 0) {

            double elapsedSeconds = (double) (System.currentTimeMillis() - lastAdShownTime) / 1000;
            if (elapsedSeconds < adConfig.getIntervalDisplayAdsPeriod()) {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Same rule as isTimeValidToDisplay, measured against getReturnAppAdsPeriod: true if
     * markBackgroundTime was never called or at least that many seconds have passed.
     */
    public boolean isBackgroundTimeValid() {

        int elapsedTime = (int) ((double) (System.currentTimeMillis() - lastBackgroundTime) / 1000);
        Logger.logWithTag("AAA", "last_time_app_goes_to_background elapsed time: " + elapsedTime);
        boolean valid = true;
        if (lastBackgroundTime != 0) {

            double elapsedSeconds = (double) (System.currentTimeMillis() - lastBackgroundTime) / 1000;
            if (elapsedSeconds < adConfig.getReturnAppAdsPeriod()) {
                valid = false;
            }
        }
        return valid;
    }
}
