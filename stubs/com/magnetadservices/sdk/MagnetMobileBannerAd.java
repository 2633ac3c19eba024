// Stand-in for the Magnet ad SDK's banner (com.magnetadservices.sdk.MagnetMobileBannerAd): each
// load puts the placeholder ad of adstub.PlaceholderAdActivity into the container.
package com.magnetadservices.sdk;

import android.content.Context;
import android.view.ViewGroup;

import adstub.PlaceholderAdActivity;

public class MagnetMobileBannerAd {

    private final Context context;
    private MagnetAdLoadListener listener;

    private MagnetMobileBannerAd(Context context) {
        this.context = context;
    }

    public static MagnetMobileBannerAd create(Context context) {
        return new MagnetMobileBannerAd(context);
    }

    public void setAdLoadListener(MagnetAdLoadListener listener) {
        this.listener = listener;
    }

    public void load(String adUnitId, ViewGroup container) {
        container.removeAllViews();
        container.addView(PlaceholderAdActivity.banner(context));
        if (listener != null) {
            listener.onReceive();
        }
    }
}
