/*
 * Application class that sets up process-wide services and sorts the install into push-messaging
 * groups. onCreate registers the class as a process lifecycle observer. Unless it is running in
 * the package's ":MainProcess" process, it then configures Flurry, fonts and notification
 * channels, starts MainService and Pushe initialization, and fills the operator, connection,
 * purchase and install-age fields. Those fields feed the OneSignal tags sent at the end of
 * onCreate and the Pushe topics chosen by subscribePushe, so subscribePushe must only run after
 * onCreate has filled them.
 */
package com.bririlix.childrensongs;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import co.ronash.pushe.Pushe;

import com.adsdk.sdk.Util;
import com.flurry.android.FlurryAgent;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.bririlix.childrensongs.common.ConfigUtils;
import com.bririlix.childrensongs.common.DeviceInfo;
import com.bririlix.childrensongs.slideshow.AppInfo;
import com.bririlix.childrensongs.slideshow.Logger;
import com.bririlix.childrensongs.slideshow.PreferenceStore;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class App extends Application implements LifecycleObserver {

    private static App instance;

    /**
     * The Application itself, assigned in onCreate; used as the context for Pushe calls here and
     * in PusheSubscribeTask.
     */
    Context appContext;
    private String connectionType;
    private String networkOperator;

    /**
     * Install-age flags, each true when the install is younger than the named number of days;
     * onCreate only sets them to true, and they stay false when the install date is unknown.
     */
    boolean installedLessThan1Day = false;
    boolean installedLessThan2Days = false;
    boolean installedLessThan3Days = false;
    boolean installedLessThan7Days = false;
    boolean installedLessThan10Days = false;
    boolean installedLessThan14Days = false;
    /**
     * Poll counter for PusheSubscribeTask: starts at 5 and grows by 3 per run, and polling stops
     * once it reaches 60.
     */
    int pusheRetryCounter = 5;
    /**
     * True when the decrypted BuyApp preference equals "Purchase done"; it picks the purchased or
     * free topic and gates the user topics.
     */
    boolean purchased;

    public static App getInstance() {
        return instance;
    }

    /**
     * ProcessLifecycleOwner sends ON_STOP when the app as a whole goes to the background, not for
     * each activity, so the background time is marked once per switch.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackgrounded() {
        Logger.logWithTag("AAA", "App in background");
        InterstitialAds.markBackgroundTime();
    }

    /**
     * Any earlier SoundPlayer is overwritten, not released; call releaseHelper first to free it.
     */
    public void initHelper(Context ctx) {
        helper = new SoundPlayer(ctx);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private SoundPlayer helper = null;

    /**
     * Returns null until initHelper runs and again after releaseHelper.
     */
    public SoundPlayer getHelper() {
        return helper;
    }

    /**
     * Nulls the field after release so a second call does nothing and getHelper reports no player.
     */
    public void releaseHelper() {
        if (helper != null) {
            helper.release();
            helper = null;
        }
    }

    /**
     * Sends the Pushe id to OneSignal as the pusheId tag, then sets Pushe topics from fields
     * filled in onCreate. Each choice subscribes one side and unsubscribes the other, so a repeat
     * call moves topics to the current state. Example: a free install made 36 hours ago ends with
     * free, install2day through install10day and the user topics subscribed, and install1day
     * unsubscribed.
     */
    public void subscribePushe() {

        String pusheId = Pushe.getPusheId(appContext);
        Logger.logWithTag("AAA", "subscribe Pushe Id:" + pusheId);
        JSONObject onesignalTags = new JSONObject();
        try {
            onesignalTags.put("pusheId", pusheId);
            OneSignal.sendTags(onesignalTags);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Pushe.subscribe(appContext, "google");

        if (purchased) {
            Pushe.subscribe(appContext, "purchased");
            Pushe.unsubscribe(appContext, "free");
        } else {
            Pushe.unsubscribe(appContext, "purchased");
            Pushe.subscribe(appContext, "free");
        }

        // Only the WIFI and WIMAX connection types count as wifi; every other value, including
        // "null", lands in nowifi.
        if (connectionType.equalsIgnoreCase("WIFI") || connectionType.equalsIgnoreCase("WIMAX")) {
            Pushe.subscribe(appContext, "wifi");
            Pushe.unsubscribe(appContext, "nowifi");
        } else {
            Pushe.unsubscribe(appContext, "wifi");
            Pushe.subscribe(appContext, "nowifi");
        }

        // The operator code is compared with three fixed codes, each toggling its own topic; an
        // unmatched or empty code unsubscribes all three.
        if (networkOperator.equals("43211")) {
            Pushe.subscribe(appContext, "mci");
        } else {
            Pushe.unsubscribe(appContext, "mci");
        }

        if (networkOperator.equals("43235")) {
            Pushe.subscribe(appContext, "irancell");
        } else {
            Pushe.unsubscribe(appContext, "irancell");
        }

        if (networkOperator.equals("43220")) {
            Pushe.subscribe(appContext, "rightel");
        } else {
            Pushe.unsubscribe(appContext, "rightel");
        }

        if (installedLessThan1Day) {
            Pushe.subscribe(appContext, "install1day");
        } else {
            Pushe.unsubscribe(appContext, "install1day");
        }

        if (installedLessThan2Days) {
            Pushe.subscribe(appContext, "install2day");
        } else {
            Pushe.unsubscribe(appContext, "install2day");
        }

        if (installedLessThan3Days) {
            Pushe.subscribe(appContext, "install3day");
        } else {
            Pushe.unsubscribe(appContext, "install3day");
        }

        if (installedLessThan7Days) {
            Pushe.subscribe(appContext, "install7day");
        } else {
            Pushe.unsubscribe(appContext, "install7day");
        }

        if (installedLessThan10Days) {
            Pushe.subscribe(appContext, "install10day");
        } else {
            Pushe.unsubscribe(appContext, "install10day");
        }

        // user1, user2, user3, user7 and user10 all use the same test: not purchased and installed
        // at least a day ago.
        if (!purchased && !installedLessThan1Day) {
            Pushe.subscribe(appContext, "user1");
        } else {
            Pushe.unsubscribe(appContext, "user1");
        }

        if (!purchased && installedLessThan2Days) {
        } else {
        }

        if (!purchased && !installedLessThan1Day) {
            Pushe.subscribe(appContext, "user2");
        } else {
            Pushe.unsubscribe(appContext, "user2");
        }

        if (!purchased && installedLessThan3Days) {
        } else {
        }

        if (!purchased && !installedLessThan1Day) {
            Pushe.subscribe(appContext, "user3");
        } else {
            Pushe.unsubscribe(appContext, "user3");
        }

        if (!purchased && installedLessThan7Days) {
        } else {
        }

        if (!purchased && !installedLessThan1Day) {
            Pushe.subscribe(appContext, "user7");
        } else {
            Pushe.unsubscribe(appContext, "user7");
        }

        if (!purchased && installedLessThan10Days) {
        } else {
        }

        if (!purchased && !installedLessThan1Day) {
            Pushe.subscribe(appContext, "user10");
        } else {
            Pushe.unsubscribe(appContext, "user10");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered before the process-name check, so the background hook runs in every process,
        // ":MainProcess" included; instance and appContext are likewise set before the early
        // return.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        appContext = this;
        instance = this;

        // Skip the rest of the initialization inside the ":MainProcess" process
        String currentProcName;
        // Finds this process's name by matching its pid in the running-process list; if the
        // manager is missing or no entry matches, the name stays empty and full setup runs.
        int pid = android.os.Process.myPid();
        currentProcName = "";
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    currentProcName = processInfo.processName;
                    break;
                }
            }
        }
        Logger.logWithTag("AAA","ChildrenSongs onCreate App currentProcName=" + currentProcName);
        if (currentProcName.equals(getPackageName() + ":MainProcess")) {
            Logger.logWithTag("AAA","MainProcess return");
            return;
        }

        // The Flurry session continues if the app returns within 10 seconds, uncaught exceptions
        // are reported, and Flurry's own logging is off.
        FlurryAgent.Builder builder;
        builder = new FlurryAgent.Builder()
                .withLogEnabled(false)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE)
                .withListener(new FlurrySessionListener(this))
        ;
        builder.build(this, "YOUR_FLURRY_API_KEY");

        // Sets the default font from assets for text views; R.attr.fontPath lets layouts pick
        // another font.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("font/PYekan.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Notification channels exist only from API 26. All eleven share a display name and differ
        // in id, importance (s06 high, s07 max, the rest default) and the three trailing flags
        // handed to AppHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppHelper.createNotificationChannel(this, "my_channel_s01",
                    "Default Channel", "", NotificationManager.IMPORTANCE_DEFAULT,
                    true, true, true);

            AppHelper.createNotificationChannel(this, "my_channel_s02",
                    "Default Channel", "", NotificationManager.IMPORTANCE_DEFAULT,
                    true, true, true);

            AppHelper.createNotificationChannel(this, "my_channel_default",
                    "Default Channel", "", NotificationManager.IMPORTANCE_DEFAULT,
                    true, true, true);

            AppHelper.createNotificationChannel(this, "my_channel_s03",
                    "Default Channel", "", NotificationManager.IMPORTANCE_DEFAULT,
                    true, true, true);
            AppHelper.createNotificationChannel(this, "my_channel_s04",
                    "Default Channel", "", NotificationManager.IMPORTANCE_DEFAULT,
                    true, true, true);

            AppHelper.createNotificationChannel(this, "my_channel_s05",
                    "Default Channel", "", NotificationManager.IMPORTANCE_DEFAULT,
                    true, true, true);

            AppHelper.createNotificationChannel(this, "my_channel_s06",
                    "Default Channel", "", NotificationManager.IMPORTANCE_HIGH,
                    true, true, true);

            AppHelper.createNotificationChannel(this, "my_channel_s07",
                    "Default Channel", "", NotificationManager.IMPORTANCE_MAX,
                    true, true, true);

            AppHelper.createNotificationChannel(this, "my_channel_s08",
                    "Default Channel", "", NotificationManager.IMPORTANCE_DEFAULT,
                    true, true, false);
            AppHelper.createNotificationChannel(this, "my_channel_s09",
                    "Default Channel", "", NotificationManager.IMPORTANCE_DEFAULT,
                    true, false, false);
            AppHelper.createNotificationChannel(this, "my_channel_s10",
                    "Default Channel", "", NotificationManager.IMPORTANCE_DEFAULT,
                    false, false, false);

        }

        // From API 26 a background start must use startForegroundService, and the started service
        // must then call startForeground within a few seconds or the system raises an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, MainService.class));
        } else {
            startService(new Intent(this, MainService.class));
        }

        // Pushe initialization runs on its own thread so onCreate does not wait for it;
        // PusheSubscribeTask later polls for its completion.
        Thread threadPusheInitialize = new Thread(new PusheInitRunnable(this));
        threadPusheInitialize.setName("Pushe." + "initialize");
        threadPusheInitialize.start();

        PreferenceStore prefStore = PreferenceStore.getInstance(this);

        // Appending an empty string turns a null result into the text "null", so these two fields
        // are never null after this point.
        networkOperator = Util.getTelephonyManager(getApplicationContext()).getNetworkOperator() + "";
        connectionType = Util.getConnectionType(getApplicationContext()) + "";

        int verCode = 0;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            verCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String purchase = "0";
        // The preference key and its default are both stored encrypted, so they are encrypted
        // before the lookup.
        String buyAppKey = AesCipher.encrypt("BuyApp");
        String defaultValue = AesCipher.encrypt("0");
        String tempKeyString = prefStore.getString(buyAppKey, defaultValue);
        String buyAppValue = AesCipher.decrypt(tempKeyString);
        // Only a stored value that decrypts to exactly "Purchase done" marks the app purchased;
        // that also turns Pushe notifications off and sets the purchase tag to "1".
        if (buyAppValue.equals("Purchase done")) {
            purchase = "1";
            purchased = true;
            Pushe.setNotificationOff(this);
        } else {
            purchased = false;
        }

        String installerSource = "";
        long installTime = 0;
        try {
            PackageManager packageManager = getPackageManager();
            // A null installer name is replaced by an empty string so the raw tag shows nothing
            // there rather than "null".
            installerSource = packageManager.getInstallerPackageName(getPackageName());
            if (installerSource == null)
                installerSource = "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Ages are compared in milliseconds using int products such as 10 * 86,400,000 =
            // 864,000,000, which fit in an int; a 25-day threshold (2,160,000,000) would overflow.
            // Example: an install made 36 hours ago gives 129,600,000 ms, which is not under one
            // day (86,400,000) but is under two (172,800,000), so every flag except the one-day
            // flag becomes true.
            Date installDate = AppInfo.getInstallDate(this.getApplicationContext(), this.getPackageName());
            if (installDate != null) {
                installTime = installDate.getTime();
                if (System.currentTimeMillis() - installTime < 1000 * 60 * 60 * 24) {
                    installedLessThan1Day = true;
                }

                if (System.currentTimeMillis() - installTime < 2 * 1000 * 60 * 60 * 24) {
                    installedLessThan2Days = true;
                }

                if (System.currentTimeMillis() - installTime < 3 * 1000 * 60 * 60 * 24) {
                    installedLessThan3Days = true;
                }

                if (System.currentTimeMillis() - installTime < 7 * 1000 * 60 * 60 * 24) {
                    installedLessThan7Days = true;
                }

                if (System.currentTimeMillis() - installTime < 10 * 1000 * 60 * 60 * 24) {
                    installedLessThan10Days = true;
                }

                if (System.currentTimeMillis() - installTime < 15 * 1000 * 60 * 60 * 24) {
                    installedLessThan14Days = true;
                }

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Opened notifications go to NotificationOpenHandler and received ones to the empty
        // OneSignalReceiver; notifications that arrive while the app is in front are shown as
        // system notifications.
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new com.bririlix.childrensongs.common.NotificationOpenHandler(this))
                .setNotificationReceivedHandler(new App.OneSignalReceiver())
                .disableGmsMissingPrompt(true)
                .filterOtherGCMReceivers(true)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .init();

        // The raw tag packs package, version code, brand, model, connection type, operator code
        // and installer into one string separated by "| "; install_time stays 0 when the install
        // date was unknown.
        JSONObject onesignalTags = new JSONObject();
        try {
            String networkOperatorName = Util.getTelephonyManager(getApplicationContext()).getNetworkOperatorName();
            String raw = "package_name: " + getPackageName() + "| ver_code: " + verCode + "| brand: " + Build.BRAND +
                    "| model: " + Build.MODEL + "| connection_type: " + connectionType + "| operator: " + networkOperator +
                    "| installer: " + installerSource;
            onesignalTags.put("raw", raw);
            onesignalTags.put("operator_name", networkOperatorName);
            onesignalTags.put("market", "google");
            onesignalTags.put("install_time", installTime);
            onesignalTags.put("sdk", Build.VERSION.SDK_INT + "");
            onesignalTags.put("purchase", purchase + "");
            onesignalTags.put("device_id", DeviceInfo.getDeviceId(this.getApplicationContext()) + "");
            onesignalTags.put("device_id2", DeviceInfo.getAltDeviceId(this.getApplicationContext()) + "");
            OneSignal.sendTags(onesignalTags);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The Handler binds to the main looper because onCreate runs there; PusheSubscribeTask
        // gets the same Handler so it can repost itself.
        Handler handler = new Handler();
        handler.postDelayed(new PusheSubscribeTask(this, handler), 3 * 1000);
    }

    // Received notifications are ignored.
    class OneSignalReceiver implements OneSignal.NotificationReceivedHandler {
        @Override
        public void notificationReceived(OSNotification notification) {

        }
   }

}
