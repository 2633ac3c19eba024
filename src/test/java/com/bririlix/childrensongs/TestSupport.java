package com.bririlix.childrensongs;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import com.bririlix.childrensongs.slideshow.PreferenceStore;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What several tests need: a fresh settings store for each test, settings and the main looper. */
final class TestSupport {

    private TestSupport() {
    }

    /** The PreferenceStore singleton outlives a Robolectric test; drop it between tests. */
    static void resetPreferenceStore() throws Exception {
        Field instance = PreferenceStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        PreferenceStore old = (PreferenceStore) instance.get(null);
        if (old != null) {
            old.close();
        }
        instance.set(null, null);
    }

    /** Stores a setting encoded, as the app and its sync do. */
    static void put(String name, Object value) {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
                .putString(AesCipher.encrypt(name), AesCipher.encrypt("" + value));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for work of other threads that posts its result to the main looper. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    interface Steps {
        void run() throws Exception;
    }

    /**
     * Test code alone sets the purchase stand-in to paid while steps run: its verification answers
     * SUCCESSFUL_PAYMENT, and with paidBefore its check says this device paid before, with its reserve id. Then the
     * stand-in answers unpaid again.
     */
    static void withPaidStandIn(boolean paidBefore, Steps steps) throws Exception {
        StubServer.ensureStarted();
        Field field = StubServer.class.getDeclaredField("httpServer");
        field.setAccessible(true);
        HttpServer http = (HttpServer) field.get(null);
        assertNotNull("the stubs/ server runs in this process", http);
        answer(http, "/purchase/verify", "SUCCESSFUL_PAYMENT");
        if (paidBefore) {
            answer(http, "/purchase/check", "{\"status\":\"BEFORE_PAID\",\"pay_code\":\"5a1e\",\"reserve_id\":\"r-20714\"}");
        }
        try {
            steps.run();
        } finally {
            for (String path : new String[] {"/purchase/check", "/purchase/verify", "/purchase/pay"}) {
                http.removeContext(path);
            }
            Method register = Class.forName("stubserver.PurchaseServer").getDeclaredMethod("register", HttpServer.class);
            register.setAccessible(true);
            register.invoke(null, http);
        }
    }

    private static void answer(HttpServer http, String path, String text) {
        http.removeContext(path);
        http.createContext(path, exchange -> StubServer.reply(exchange, "text/plain", text.getBytes(StandardCharsets.UTF_8)));
    }

    /** A device that paid before restores its purchase with the purchase screen's first button. */
    static void buy() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        withPaidStandIn(true, () -> {
            BuyActivityHamrahPay screen = Robolectric.buildActivity(BuyActivityHamrahPay.class).setup().get();
            screen.findViewById(R.id.btn_buy).performClick();
            await(() -> screen.findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        });
    }
}
