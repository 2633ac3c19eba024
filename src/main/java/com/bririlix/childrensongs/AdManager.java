package com.bririlix.childrensongs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appbrain.AppBrainBanner;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.magnetadservices.sdk.BadImplementationException;
import com.magnetadservices.sdk.MagnetMobileBannerAd;
import com.magnetadservices.sdk.MagnetNativeAdvanced;
import com.magnetadservices.sdk.MagnetNativeViewBinder;
import com.bririlix.childrensongs.common.IpLookupTask;
import com.bririlix.childrensongs.slideshow.Logger;
import com.bririlix.childrensongs.slideshow.PreferenceStore;

import ir.tapsell.sdk.TapsellBannerView;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerAdLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner ads of one page and the ad settings. MainActivity keeps one for each page: the page's
 * banner containers come from initAdsLayout / initAdsLayout2, and showAllAds / pauseAds switch
 * them with the page. The settings are read from PreferenceStore on creation and again by
 * onResumeAds and showAllAds.
 */
public class AdManager {

    /**
     * Set once the location lookup has started in this process. LocationResultListener clears it
     * when the lookup gives nothing, so the next onResumeAds asks again.
     */
    static boolean locationChecked = false;

    private final Activity activity;
    private final Context context;
    private final PreferenceStore prefStore;

    LinearLayout adsContainer;
    LinearLayout magnetContainer;
    String logSuffix = "";
    /**
     * True while this page shows a native banner (Magnet native or Tapsell); only then do the
     * listeners animate the received ad.
     */
    boolean nativeBannerActive = false;
    /**
     * How the native banners of this page look: 2 pulses the icon, 3 hides it and shows a close
     * button.
     */
    private int bannerMode = 2;
    private SongConfig.AdNetwork bannerType = SongConfig.AdNetwork.AD_Null;
    private AdCountdownTimer adTimer;

    private boolean purchased, userShowAds, noExitAdsVersion, noGoogleExitAdsVersion,
            returnToAppAdsVersion;
    private String adMobAppId, interstitialAdUnit, videoAdUnit, bannerAdType, nativeAdType,
            exitAdType;
    private int intervalDisplayAdsPeriod, returnAppAdsPeriod, playerExitAdsPeriod;

    AdManager(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        prefStore = PreferenceStore.getInstance(context);
        onResumeAds();
    }

    void initAdsLayout() {
        adsContainer = (LinearLayout) activity.findViewById(R.id.adsContainer);
        magnetContainer = (LinearLayout) activity.findViewById(R.id.magnetContainer);
        logSuffix = "(1)";
        bannerMode = 2;
    }

    void initAdsLayout2() {
        adsContainer = (LinearLayout) activity.findViewById(R.id.adsContainer2);
        magnetContainer = (LinearLayout) activity.findViewById(R.id.magnetContainer2);
        logSuffix = "(2)";
        bannerMode = 3;
    }

    private int readInt(String name, int defaultValue) {
        try {
            return Integer.parseInt(AesCipher.readSetting(prefStore, name, String.valueOf(defaultValue)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private void readSettings() {
        purchased = AesCipher.readSetting(prefStore, "BuyApp", "0").equals("Purchase done");
        userShowAds = AesCipher.readSetting(prefStore, "UserShowAds", "1").equals("1");
        noExitAdsVersion = AesCipher.readSetting(prefStore, "NoExitAdsVersion", "0").equals("1");
        noGoogleExitAdsVersion = AesCipher.readSetting(prefStore, "NoGoogleExitAdsVersion", "0").equals("1");
        returnToAppAdsVersion = AesCipher.readSetting(prefStore, "ReturnToAppAdsVersion", "0").equals("1");
        adMobAppId = AesCipher.readSetting(prefStore, "AdMobAppId", "YOUR_ADMOB_APP_ID");
        interstitialAdUnit = AesCipher.readSetting(prefStore, "InterstitialAdUnit", "YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        videoAdUnit = AesCipher.readSetting(prefStore, "VideoAdUnit", "YOUR_ADMOB_VIDEO_UNIT_ID");
        bannerAdType = AesCipher.readSetting(prefStore, "BannerAdType", "AD_GoogleAdMob");
        nativeAdType = AesCipher.readSetting(prefStore, "NativeAdType", "AD_TapSell");
        exitAdType = AesCipher.readSetting(prefStore, "ExitAdType", "AD_GoogleAdMob");
        intervalDisplayAdsPeriod = readInt("IntervalDisplayAdsPeriod", 120);
        returnAppAdsPeriod = readInt("ReturnAppAdsPeriod", 30);
        playerExitAdsPeriod = readInt("PlayerExitAdsPeriod", 60);
    }

    /**
     * Re-reads the ad settings and starts the location lookup once per process.
     */
    public void onResumeAds() {
        readSettings();
        if (!locationChecked) {
            locationChecked = true;
            new IpLookupTask(context, new LocationResultListener(this)).execute("");
        }
    }

    /**
     * Shows this page's banner after a one-second countdown, or removes it when ads are off.
     */
    public void showAllAds() {
        readSettings();
        if (!isAdsEnabled()) {
            stopAds();
            return;
        }
        if (adTimer != null) {
            adTimer.cancel();
        }
        adTimer = new AdCountdownTimer(this, 1000, 1000, networkOf(bannerAdType, SongConfig.AdNetwork.AD_DISABLE));
        adTimer.start();
    }

    /**
     * Shows the page's containers; a banner of this network already loaded stays, any other is
     * requested.
     */
    void showAds(SongConfig.AdNetwork network) {
        if (adsContainer == null || magnetContainer == null) {
            return;
        }
        nativeBannerActive = network == SongConfig.AdNetwork.AD_MagnetNativeBanner
                || network == SongConfig.AdNetwork.AD_TapSell;
        adsContainer.setVisibility(View.VISIBLE);
        magnetContainer.setVisibility(View.VISIBLE);
        if (network != bannerType || (adsContainer.getChildCount() == 0 && magnetContainer.getChildCount() == 0)) {
            requestAd(network);
        }
    }

    public void pauseAds() {
        if (adTimer != null) {
            adTimer.cancel();
        }
        nativeBannerActive = false;
        if (adsContainer != null) {
            adsContainer.setVisibility(View.GONE);
        }
        if (magnetContainer != null) {
            magnetContainer.setVisibility(View.GONE);
        }
    }

    public void stopAds() {
        pauseAds();
        if (adsContainer != null) {
            adsContainer.removeAllViews();
        }
        if (magnetContainer != null) {
            magnetContainer.removeAllViews();
        }
        bannerType = SongConfig.AdNetwork.AD_Null;
    }

    /**
     * Loads a banner of the network into this page's containers, replacing the one there. The
     * listeners retry through this method when a load fails.
     */
    void requestAd(SongConfig.AdNetwork network) {
        if (adsContainer == null || magnetContainer == null || !isAdsEnabled()) {
            return;
        }
        Logger.logWithTag("AAA", "banner request " + network + " " + logSuffix);
        bannerType = network;
        adsContainer.removeAllViews();
        magnetContainer.removeAllViews();
        switch (network) {
            case AD_GoogleAdMob:
                AdView adView = new AdView(activity);
                adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
                adView.setAdListener(new GoogleBannerAdListener(this));
                adsContainer.addView(adView);
                adView.loadAd(buildAdRequest(prefStore));
                break;

            case AD_AdAppBrain:
                AppBrainBanner appBrainBanner = new AppBrainBanner(activity);
                appBrainBanner.setBannerListener(new AppBrainBannerListener(this));
                adsContainer.addView(appBrainBanner);
                appBrainBanner.requestAd();
                break;

            case AD_Magnet:
                MagnetMobileBannerAd magnetBanner = MagnetMobileBannerAd.create(activity);
                magnetBanner.setAdLoadListener(new MagnetBannerAdListener(this));
                magnetBanner.load("YOUR_MAGNET_AD_UNIT_ID", adsContainer);
                break;

            case AD_MagnetNativeBanner:
                FrameLayout nativeAdView = (FrameLayout) LayoutInflater.from(activity).inflate(
                        R.layout.ads_layout_magnet, magnetContainer, false);
                MagnetNativeAdvanced nativeAd = MagnetNativeAdvanced.create(activity);
                try {
                    nativeAd.buildNativeAdView(nativeAdView, new MagnetNativeViewBinder.Builder()
                            .adIndicativeId(R.id.img_ad3)
                            .iconImageId(R.id.img_ad2)
                            .titleId(R.id.txt_ad1)
                            .imageId(R.id.img_ad4)
                            .callToActionId(R.id.txt_ad2).build());
                } catch (BadImplementationException e) {
                    Logger.logDebug("AAA", "Magnet error = " + e.getMessage());
                }
                nativeAd.setAdLoadListener(new MagnetNativeAdListener(this,
                        (RelativeLayout) nativeAdView.getChildAt(0), bannerMode));
                nativeAd.load("YOUR_MAGNET_AD_UNIT_ID", magnetContainer);
                break;

            case AD_TapSell:
                new TapsellNativeBannerAdLoader.Builder()
                        .setContentViewTemplate(R.layout.tapsell_content_banner_ad_custom1)
                        .setAppInstallationViewTemplate(R.layout.tapsell_app_installation_banner_ad_custom1)
                        .loadAd(activity, "YOUR_TAPSELL_ZONE_ID", adsContainer, new BannerAdHost(this, bannerMode));
                break;

            case AD_TapSellStdBanner:
                TapsellBannerView tapsellBanner = new TapsellBannerView(activity, "YOUR_TAPSELL_ZONE_ID");
                tapsellBanner.setEventListener(new StdBannerAdHost(this));
                adsContainer.addView(tapsellBanner);
                tapsellBanner.loadAd();
                break;

            case AD_AdMob:
                com.adsdk.sdk.AdView adMobView = new com.adsdk.sdk.AdView(activity);
                adMobView.setAdListener(new AdMobListener(this, adsContainer));
                adsContainer.addView(adMobView);
                adMobView.loadAd();
                break;

            case AD_Raykaad:
                com.raykaad.o.a(adsContainer, new RaykaadBannerListener(this));
                break;

            default:
                bannerType = SongConfig.AdNetwork.AD_Null;
                break;
        }
    }

    /**
     * AdMob's fallback when it has no ad: the app's own banner, its name on a solid bar.
     */
    void showDefaultBannerAds(LinearLayout layout) {
        TextView banner = new TextView(activity);
        banner.setText(R.string.app_name);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(0xFF3F51B5);
        banner.setGravity(Gravity.CENTER);
        layout.removeAllViews();
        layout.addView(banner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (50 * activity.getResources().getDisplayMetrics().density)));
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Ads show unless the app is purchased or the user turned them off in the settings.
     */
    public boolean isAdsEnabled() {
        return !purchased && userShowAds;
    }

    public boolean isUserShowAds() {
        return userShowAds;
    }

    public boolean isNoExitAdsVersion() {
        return noExitAdsVersion;
    }

    public boolean isNoGoogleExitAdsVersion() {
        return noGoogleExitAdsVersion;
    }

    public boolean isReturnToAppAdsVersion() {
        return returnToAppAdsVersion;
    }

    public String getAdMobAppId() {
        return adMobAppId;
    }

    public String getInterstitialAdUnit() {
        return interstitialAdUnit;
    }

    public String getVideoAdUnit() {
        return videoAdUnit;
    }

    /**
     * Least seconds between two interstitials.
     */
    public int getIntervalDisplayAdsPeriod() {
        return intervalDisplayAdsPeriod;
    }

    /**
     * Least seconds in the background before coming back shows an interstitial.
     */
    public int getReturnAppAdsPeriod() {
        return returnAppAdsPeriod;
    }

    /**
     * Least seconds since a song was opened before closing the player shows an interstitial.
     */
    public int getPlayerExitAdsPeriod() {
        return playerExitAdsPeriod;
    }

    private static SongConfig.AdNetwork networkOf(String name, SongConfig.AdNetwork defaultType) {
        try {
            return SongConfig.AdNetwork.valueOf(name.trim());
        } catch (IllegalArgumentException e) {
            return defaultType;
        }
    }

    /**
     * The network of the slideshow's native ad; defaultType when ads are off or none is set.
     */
    SongConfig.AdNetwork pickNativeAdType(SongConfig.AdNetwork defaultType) {
        if (!isAdsEnabled()) {
            return defaultType;
        }
        return networkOf(nativeAdType, defaultType);
    }

    /**
     * The interstitial network: ExitAdType lists networks, comma separated, in order of choice.
     * The first one other than excluded is picked, or a random one of them when random is true;
     * AD_DISABLE when ads are off or none is left.
     */
    SongConfig.AdNetwork pickExitAdType(boolean random, SongConfig.AdNetwork excluded) {
        if (!isAdsEnabled()) {
            return SongConfig.AdNetwork.AD_DISABLE;
        }
        List<SongConfig.AdNetwork> types = new ArrayList<SongConfig.AdNetwork>();
        for (String name : exitAdType.split(",")) {
            SongConfig.AdNetwork type = networkOf(name, SongConfig.AdNetwork.AD_DISABLE);
            if (type != SongConfig.AdNetwork.AD_DISABLE && type != SongConfig.AdNetwork.AD_Null && type != excluded) {
                types.add(type);
            }
        }
        if (types.isEmpty()) {
            return SongConfig.AdNetwork.AD_DISABLE;
        }
        return types.get(random ? AppHelper.randomInRange(0, types.size() - 1) : 0);
    }

    /**
     * A Google request, tagged for children as ChildDirectedAds says (on by default).
     */
    static AdRequest buildAdRequest(PreferenceStore store) {
        return new AdRequest.Builder()
                .tagForChildDirectedTreatment(AesCipher.readSetting(store, "ChildDirectedAds", "1").equals("1"))
                .build();
    }
}
