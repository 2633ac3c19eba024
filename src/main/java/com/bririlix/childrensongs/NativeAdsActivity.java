package com.bririlix.childrensongs;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.FrameLayout;

import com.bririlix.childrensongs.ads.NativeAdInfo;

/**
 * Package-private, so only classes in com.bririlix.childrensongs can reference it.
 */
class NativeAdsActivity extends Activity {

    void styleAdLayout(Activity activity, Typeface typeface, FrameLayout layout, NativeAdInfo ad, AdCallback callback) {
    }

    void reset() {
    }
}
