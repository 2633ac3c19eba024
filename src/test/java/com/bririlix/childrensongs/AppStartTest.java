/*
 * Re-runs App.onCreate under a chosen install age, purchase state, network and operator, then
 * reads the Pushe topics subscribed and the tags last sent through OneSignal. App does this work
 * on threads named Pushe.initialize and Pushe.subscribe, with a delayed step between them.
 * startApp therefore joins the first thread, advances the main looper 3 s and joins the second
 * before reading the results.
 */
package com.bririlix.childrensongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import co.ronash.pushe.Pushe;
import com.bririlix.childrensongs.common.DeviceInfo;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

/** App's start: the push topics it picks and the tags it sends. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 60 * 60 * 1000;
    private App app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPreferenceStore();
        app = (App) RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, so the device_id tag can be compared.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "8f3e2a1b90c4d5e6");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPreferenceStore();
    }

    private void installedHoursAgo(long hours) {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Moves the install time back on the package info, before onCreate is run again.
        info.firstInstallTime = System.currentTimeMillis() - hours * HOUR;
    }

    /** Runs App's start again under the state the test set, up to its topic subscription. */
    private JSONObject startApp() throws Exception {
        app.onCreate();
        awaitThreads("Pushe.initialize");
        // The subscribe thread only starts after this idle, which is why the second join follows
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitThreads("Pushe.subscribe");
        return OneSignal.getSentTags();
    }

    private static void awaitThreads(String name) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Joins each thread of that name for up to 10 s; with none running, it returns at
            // once.
            if (thread.getName().equals(name)) {
                thread.join(10000);
            }
        }
    }

    @Test
    public void freeMobileUserPastFirstDayGetsUserTopics() throws Exception {
        // Twenty days since install, which gives the user topics rather than the install topics.
        installedHoursAgo(20 * 24);
        JSONObject tags = startApp();

        assertEquals(new HashSet<>(Arrays.asList("google", "free", "nowifi",
                "user1", "user2", "user3", "user7", "user10")), Pushe.getSubscriptions(app));
        assertEquals("0", tags.getString("purchase"));
        assertEquals("8f3e2a1b90c4d5e6", tags.getString("device_id"));
        // Without READ_PHONE_STATE the id is null, and string concatenation turns it into "null".
        assertEquals("null", tags.getString("device_id2"));
        assertEquals(Pushe.getPusheId(app), tags.getString("pusheId"));

        // Once READ_PHONE_STATE is granted, the phone's id follows as device_id2.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        DeviceInfo.sendDeviceInfo();
        // sendDeviceInfo sends the tags again, so getSentTags now holds the new value.
        assertEquals("356938035643809", OneSignal.getSentTags().getString("device_id2"));
    }

    @Test
    public void purchasedWifiIrancellNewInstallGetsInstallTopics() throws Exception {
        // Twelve hours since install, inside the first day, so all the install topics are
        // expected.
        installedHoursAgo(12);
        TestSupport.buy();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Set by reflection because the raw tag prints this type name.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("43235");
        JSONObject tags = startApp();

        assertEquals(new HashSet<>(Arrays.asList("google", "purchased", "wifi", "irancell",
                "install1day", "install2day", "install3day", "install7day", "install10day")),
                Pushe.getSubscriptions(app));
        assertEquals("1", tags.getString("purchase"));
        // The raw tag reports the connection type and operator code set above.
        assertTrue(tags.getString("raw").contains("connection_type: WIFI| operator: 43235"));
    }
}
