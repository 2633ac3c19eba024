package com.bririlix.childrensongs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bririlix.childrensongs.slideshow.PreferenceStore;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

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
}
