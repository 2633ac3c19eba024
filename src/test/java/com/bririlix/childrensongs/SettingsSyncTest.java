/*
 * Tests MainService's settings fetch against the in-process stubs server: forced and unforced
 * starts, the guards that skip a fetch, and the notification raised for a newer listed version.
 * Further tests cover the AesCipher codec and ConfigUtils.formatPrice. AsyncTask background work
 * is made to run inline, so idling the main looper after a start is enough to deliver the fetch
 * result and its stored settings. Settings are seeded encoded through TestSupport.put and read
 * back through get, where an unset name reads as "0". The store is reset around every test.
 */
package com.bririlix.childrensongs;

import static com.bririlix.childrensongs.TestSupport.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bririlix.childrensongs.common.ConfigUtils;
import com.bririlix.childrensongs.slideshow.PreferenceStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Iterator;

import stubserver.StubServer;

/** MainService's settings sync against the stubs/ server, its throttles, and the settings codec. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSyncTest {

    /**
     * One minute in milliseconds, the unit of the throttle windows below.
     */
    private static final long MINUTE = 60 * 1000;
    private Application app;
    private PreferenceStore store;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPreferenceStore();
        StubServer.ensureStarted();
        // The fetch's background work runs inside the start; its result is posted to the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        store = PreferenceStore.getInstance(app);
    }

    @After
    public void tearDown() throws Exception {
        // Restores the default executor so AsyncTasks in later test classes are not run inline.
        ShadowPausedAsyncTask.overrideExecutor(null);
        TestSupport.resetPreferenceStore();
    }

    private String get(String name) {
        // "0" marks a setting never written, for example UpdateCheckTime after a failed fetch.
        return AesCipher.readSetting(store, name, "0");
    }

    /**
     * The same controller may be started several times, so state held by the service instance
     * carries between starts. Idling afterwards delivers the fetch result before the service is
     * returned.
     */
    private MainService start(ServiceController<MainService> service, boolean force) {
        Intent intent = new Intent(app, MainService.class);
        if (force) {
            // The extra asks for a forced fetch, which skips the unforced-start guard.
            intent.putExtra("force_fetch_setting", true);
        }
        service.withIntent(intent).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service.get();
    }

    private MainService startNew(boolean force) {
        return start(Robolectric.buildService(MainService.class).create(), force);
    }

    @Test
    public void forcedStartStoresServerSettingsAndStops() throws Exception {
        // Every name listed in stubs/settings.json must be stored with the same string value,
        // UpdateCheckTime must be under a minute old, and the service must stop itself.
        MainService service = startNew(true);

        JSONObject listed = new JSONObject(new String(
                Files.readAllBytes(Paths.get("stubs/settings.json")), StandardCharsets.UTF_8));
        for (Iterator<String> names = listed.keys(); names.hasNext(); ) {
            String name = names.next();
            assertEquals(name, listed.getString(name), get(name));
        }
        assertTrue(System.currentTimeMillis() - Long.parseLong(get("UpdateCheckTime")) < MINUTE);
        // AppHelper reads the free item counts from the same store the sync wrote.
        AppHelper helper = new AppHelper(null, app);
        assertEquals(listed.getInt("FreeItems"), helper.getFreeItemCount());
        assertEquals(listed.getInt("FreeItemsForAds"), helper.getFreeAdsItemCount());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void failedFetchRecordsNothingAndStillFinishes() {
        boolean[] finished = {false};
        // Nothing listens on that loopback port, so the request fails; the finish callback must
        // still run, and neither UpdateCheckTime nor FreeItems is written.
        new ConfigUtils(app, "http://127.0.0.1:1/settings", null, 2, () -> finished[0] = true).execute("");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(finished[0]);
        assertEquals("0", get("UpdateCheckTime"));
        assertEquals("0", get("FreeItems"));
    }

    @Test
    public void unforcedStartsWithinThreeMinutesAreSkipped() {
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        start(service, false);
        // A first unforced start records the attempt time in short_time_error_control.
        assertNotEquals("0", get("short_time_error_control"));

        put("short_time_error_control", 0);
        put("UpdateCheckTime", 0);
        // Even with both stored times cleared, a second unforced start on the same instance does
        // no fetch, so this guard lives in the service object rather than in the store.
        start(service, false);
        assertEquals("0", get("short_time_error_control"));

        // A forced start on that instance fetches again and records a new attempt time.
        start(service, true);
        assertNotEquals("0", get("short_time_error_control"));
    }

    @Test
    public void startsThatReturnEarlyStillStopTheService() {
        ServiceController<MainService> recent = Robolectric.buildService(MainService.class).create();
        // lastFetchTime set to now makes the unforced start return early; the service must still
        // stop itself.
        recent.get().lastFetchTime = System.currentTimeMillis();
        assertTrue(shadowOf(start(recent, false)).isStoppedBySelf());

        // With no active network, a forced start creates no fetch task and still stops.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainService offline = startNew(true);
        assertNull(offline.fetchTask);
        assertTrue(shadowOf(offline).isStoppedBySelf());
    }

    @Test
    public void noFetchWithinFiveMinutesOfTheLastAttempt() {
        // An attempt 4 minutes ago is inside the five-minute window, so no fetch runs and
        // UpdateCheckTime stays "0"; at 6 minutes the fetch runs.
        put("short_time_error_control", System.currentTimeMillis() - 4 * MINUTE);
        MainService service = startNew(true);
        assertNull(service.fetchTask);
        assertEquals("0", get("UpdateCheckTime"));
        assertTrue(shadowOf(service).isStoppedBySelf());

        put("short_time_error_control", System.currentTimeMillis() - 6 * MINUTE);
        assertNotNull(startNew(true).fetchTask);
        assertNotEquals("0", get("UpdateCheckTime"));
    }

    @Test
    public void updateIntervalComesFromUpTimeInMinutes() {
        // Pins the day-of-year check to today so the cases below turn only on UpTime and
        // UpdateCheckTime.
        put("LastDayCheckTime", Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        put("UpdateCheckTime", System.currentTimeMillis() - 31 * MINUTE);
        // UpTime 60 gives a 60-minute interval; a check 31 minutes ago is too recent, so no fetch.
        put("UpTime", 60);
        MainService service = startNew(false);
        assertNull(service.fetchTask);
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Below 10 minutes the interval is 12 hours.
        put("UpTime", 5);
        // UpTime 5 is below 10, so the interval is 12 hours and a check 11 hours ago is still too
        // recent.
        put("UpdateCheckTime", System.currentTimeMillis() - 11 * 60 * MINUTE);
        assertNull(startNew(false).fetchTask);

        // UpTime 30 with a check 31 minutes ago is past the interval, so the fetch runs.
        put("UpTime", 30);
        put("UpdateCheckTime", System.currentTimeMillis() - 31 * MINUTE);
        assertNotNull(startNew(false).fetchTask);
    }

    @Test
    public void newerListedVersionPostsUpdateNotification() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MainService service = Robolectric.buildService(MainService.class).create().get();

        // The listed version equals the installed one, so no notification is posted, yet the
        // service stops itself.
        put("VerMarket9", AppHelper.getAppVersionNumber());
        new FetchFinishListener(service).onFinish();
        assertNull(shadowOf(notifications).getNotification(1142753869));
        assertTrue(shadowOf(service).isStoppedBySelf());

        // A newer listed version posts the notification; tapping it opens MainActivity with
        // fromUpdateNotify set.
        put("VerMarket9", "2.5");
        new FetchFinishListener(service).onFinish();
        Notification notification = shadowOf(notifications).getNotification(1142753869);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("fromUpdateNotify", false));
    }

    @Test
    public void codecIsDeterministicAndReversible() {
        // Encoding is deterministic, so an encoded name works as a lookup key, and its output
        // never contains the plain text.
        String key = AesCipher.encrypt("BuyApp");
        assertEquals(key, AesCipher.encrypt("BuyApp"));
        assertFalse(key.contains("BuyApp"));
        assertEquals("Purchase done", AesCipher.decrypt(AesCipher.encrypt("Purchase done")));
        assertEquals("ترانه‌های کودکانه", AesCipher.decrypt(AesCipher.encrypt("ترانه‌های کودکانه")));
        // Input the codec did not produce decodes to "" rather than failing.
        assertEquals("", AesCipher.decrypt("not stored by the codec"));
    }

    @Test
    public void formatPriceGroupsThousandsAndKeepsMinusOne() {
        // formatPrice takes an encoded price, decodes it and groups thousands with commas: 20000
        // becomes "20,000", while 500 and "-1" come out unchanged.
        assertEquals("20,000", ConfigUtils.formatPrice(AesCipher.encrypt("20000")));
        assertEquals("500", ConfigUtils.formatPrice(AesCipher.encrypt("500")));
        assertEquals("-1", ConfigUtils.formatPrice(AesCipher.encrypt("-1")));
    }
}
