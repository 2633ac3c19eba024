/*
 * Runs BuyActivityHamrahPay and PayActivity against StubServer, which setUp starts and which
 * answers unpaid by default. Prices and button visibility come from encrypted settings. A buy
 * first checks the network and the phone-state permission, then asks the server, and an unpaid
 * answer starts PayActivity for result with the sku, device id and a PayCode. buyThroughPayPage
 * drives that round trip by hand and hands the page's result back to the screen, whose status line
 * then shows the verification. Tests that need a paid answer run their steps inside
 * withPaidStandIn, then read the paid state back from BuyApp and a newly built MainActivity.
 */
package com.bririlix.childrensongs;

import static com.bririlix.childrensongs.TestSupport.await;
import static com.bririlix.childrensongs.TestSupport.withPaidStandIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.bririlix.childrensongs.slideshow.PreferenceStore;
import com.karumi.dexter.DexterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The purchase screen and the pay page against the stubs/ purchase server, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    private static final String SKU = "hp_5866b1c21c3af991756954"; // BuyOneClickListener's
    private static final String PHONE_ID = "350000000000001";
    private Application app;
    private PreferenceStore store;
    private BuyActivityHamrahPay activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPreferenceStore();
        StubServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        store = PreferenceStore.getInstance(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "8f3e2a1b90c4d5e6");
        // The telephony device id and the READ_PHONE_STATE grant let the buy flow read PHONE_ID,
        // which the pay Intent and URL must carry.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(PHONE_ID);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPreferenceStore();
    }

    private void open() {
        activity = Robolectric.buildActivity(BuyActivityHamrahPay.class).setup().get();
    }

    private TextView text(int id) {
        return activity.findViewById(id);
    }

    /**
     * The default is "0", so an expected "0" for BuyApp holds both when nothing was written and
     * when "0" was.
     */
    private String stored(String name) {
        return AesCipher.readSetting(store, name, "0");
    }

    /** Buy 1 answered unpaid: the pay page opens; leaving it returns its result to the screen. */
    private Intent buyThroughPayPage() throws Exception {
        open();
        activity.findViewById(R.id.btn_buy).performClick();
        // The server answer arrives later, so the test polls until an activity started for result
        // is queued.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), started.intent.getComponent().getClassName());
        PayActivity page = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
        // Back on the pay page asks for confirmation. The positive button finishes the page, and
        // the main looper is idled so the finish runs.
        page.onBackPressed();
        AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
        leave.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        ShadowActivity shadowPage = shadowOf(page);
        // Robolectric does not route results between activities on its own. receiveResult gives
        // the page's result code and Intent to the buy screen's onActivityResult.
        shadowOf(activity).receiveResult(started.intent, shadowPage.getResultCode(), shadowPage.getResultIntent());
        await(() -> text(R.id.tv_status).getVisibility() == View.VISIBLE);
        return started.intent;
    }

    @Test
    public void pricesComeFromSettingsAndMinusOneHidesTheButton() {
        // Both the key and the value are stored encrypted with AesCipher. "-1" hides the button,
        // 7000 is shown with grouping as "7,000", and an unset price such as BuyPrice5 shows its
        // default of 20,000.
        store.putString(AesCipher.encrypt("BuyPrice2"), AesCipher.encrypt("-1"));
        store.putString(AesCipher.encrypt("BuyPrice3"), AesCipher.encrypt("7000"));
        open();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_buy2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_buy3).getVisibility());
        assertEquals("بسته حمایتی 7,000 تومانی", text(R.id.tv_buy3).getText().toString());
        assertEquals("بسته حمایتی 20,000 تومانی", text(R.id.tv_buy5).getText().toString());
        assertEquals(View.GONE, text(R.id.tv_status).getVisibility());
    }

    @Test
    public void buyWithoutNetworkSaysSoAndStartsNothing() {
        // A null active network makes the device look offline, so the buy stops at the toast and
        // progressDialog stays null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        activity.findViewById(R.id.btn_buy2).performClick();
        assertEquals("موبایل شما به اینترنت متصل نمی باشد.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
    }

    @Test
    public void buyWithoutPhoneStatePermissionAsksForIt() {
        // With the permission denied, no request starts. A dialog appears first, and its positive
        // button passes the request to Dexter's activity.
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        open();
        activity.findViewById(R.id.btn_buy).performClick();
        assertNull(activity.progressDialog);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(DexterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyAnsweredUnpaidOpensThePayPageAndItsResultIsVerified() throws Exception {
        Intent pay = buyThroughPayPage();
        assertEquals(SKU, pay.getStringExtra("sku"));
        assertEquals(PHONE_ID, pay.getStringExtra("device_id")); // asked after the android id
        String payCode = pay.getStringExtra("PayCode");
        assertNotNull(payCode);
        PayActivity page = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        // The page loads server_url + "purchase/pay" with pay_code, sku and device_id as query
        // parameters. clearQuery leaves only the base so it can be compared alone.
        Uri loaded = Uri.parse(shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(app.getString(R.string.server_url) + "purchase/pay",
                loaded.buildUpon().clearQuery().build().toString());
        assertEquals(payCode, loaded.getQueryParameter("pay_code"));
        assertEquals(SKU, loaded.getQueryParameter("sku"));
        assertEquals(PHONE_ID, loaded.getQueryParameter("device_id"));

        // Unpaid ends in the red failure message, and BuyApp stays "0".
        assertEquals("تراکنش معتبر نبوده و یا توسط کاربر لغو شده است.", text(R.id.tv_status).getText().toString());
        assertEquals(Color.RED, text(R.id.tv_status).getCurrentTextColor());
        assertEquals("0", stored("BuyApp"));
    }

    @Test
    public void payPageReturnAddressEndsThePageWithItsResult() {
        Intent pay = new Intent(app, PayActivity.class).putExtra("PayCode", "c1").putExtra("sku", SKU).putExtra("device_id", "d1");
        PayActivity page = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        String address = app.getString(R.string.server_url) + "purchase/pay";
        // A page start on the pay address itself leaves the page open. Only the address with
        // "/return" appended finishes it with RESULT_OK and returns the extras, with PayCode
        // returned as pay_code.
        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, address + "?sku=" + SKU, null);
        assertFalse(page.isFinishing());
        shadowOf(page.webView).getWebViewClient().onPageStarted(page.webView, address + "/return?sku=" + SKU, null);
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals("c1", result.getStringExtra("pay_code"));
        assertEquals("d1", result.getStringExtra("device_id"));
        assertEquals(SKU, result.getStringExtra("sku"));
    }

    @Test
    public void payPageLinkIsLoadedOnceByTheClient() {
        Intent pay = new Intent(app, PayActivity.class).putExtra("PayCode", "c1").putExtra("sku", SKU).putExtra("device_id", "d1");
        PayActivity page = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        List<String> started = new ArrayList<>();
        // This subclass records each URL passed to onPageStarted instead of acting on it, so the
        // list shows what the client itself loaded.
        PayWebViewClient client = new PayWebViewClient(page) {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                started.add(url);
            }
        };
        page.webView.setWebViewClient(client);
        shadowOf(page.webView).performSuccessfulPageLoadClientCallbacks();
        String next = app.getString(R.string.server_url) + "purchase/pay?step=2";
        // Both overloads must return true and lead to one load each, in call order.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, next));
        // The proxy answers every method call with the same Uri, so getUrl returns next plus
        // "&via=request".
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(next + "&via=request"));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, request));
        // The loads queued by the two overrides run only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(next, next + "&via=request"), started);
    }

    @Test
    public void checkMyPurchaseAnsweredUnpaid() throws Exception {
        open();
        activity.findViewById(R.id.btn_buy_check).performClick();
        // progressDialog is set on the click and set back to null once the server answer has been
        // handled.
        assertNotNull(activity.progressDialog);
        await(() -> activity.progressDialog == null);
        assertEquals("تراکنش معتبری شناسایی نشد.", text(R.id.tv_status).getText().toString());
        assertEquals("0", stored("BuyApp"));
    }

    @Test
    public void checkMyPurchaseRestoresAnEarlierPayment() throws Exception {
        withPaidStandIn(true, () -> {
            open();
            activity.findViewById(R.id.btn_buy_check).performClick();
            await(() -> activity.progressDialog == null);
        });
        assertEquals("پرداخت با موفقیت تایید شد.", text(R.id.tv_status).getText().toString());
        // Restoring writes "Purchase done" to BuyApp, and a new MainActivity then counts every
        // entry of SongConfig.songResources as available.
        assertEquals("Purchase done", stored("BuyApp"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SongConfig.songResources.length, main.countAvailableTracks());
    }

    @Test
    public void verifiedPaymentUnlocksEverySongAndTurnsAdsOff() throws Exception {
        withPaidStandIn(false, this::buyThroughPayPage);
        assertEquals("پرداخت با موفقیت انجام شد ،", text(R.id.tv_status).getText().toString());
        assertEquals("Purchase done", stored("BuyApp"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SongConfig.songResources.length, main.countAvailableTracks());
        // A verified payment also turns off both the player and grid ad slots.
        assertFalse(main.playerAds.isAdsEnabled());
        assertFalse(main.gridAds.isAdsEnabled());
    }
}
