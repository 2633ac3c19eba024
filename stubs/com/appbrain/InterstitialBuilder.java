// Stand-in for the AppBrain ad SDK's interstitial (com.appbrain.InterstitialBuilder): the preload
// is always filled with the placeholder ad of adstub.PlaceholderAdActivity, which show displays.
package com.appbrain;

import android.content.Context;

import adstub.PlaceholderAdActivity;

public class InterstitialBuilder {

    private boolean loaded;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        loaded = true;
        return this;
    }

    /** False when nothing was preloaded or the ad was already shown. */
    public boolean show(Context context) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        PlaceholderAdActivity.show(context, null);
        return true;
    }
}
