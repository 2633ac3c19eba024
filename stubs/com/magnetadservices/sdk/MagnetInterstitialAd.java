// Stand-in for the Magnet ad SDK's interstitial (com.magnetadservices.sdk.MagnetInterstitialAd):
// each load is filled with the placeholder ad of adstub.PlaceholderAdActivity.
package com.magnetadservices.sdk;

import android.content.Context;

import adstub.PlaceholderAdActivity;

public class MagnetInterstitialAd {

    private final Context context;
    private MagnetAdLoadListener listener;
    private boolean ready;

    private MagnetInterstitialAd(Context context) {
        this.context = context;
    }

    public static MagnetInterstitialAd create(Context context) {
        return new MagnetInterstitialAd(context);
    }

    public void setAdLoadListener(MagnetAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * The ad unit id is ignored and no request is made, so a load always succeeds at once; the
     * Magnet SDK fetches an ad for that unit.
     */
    public void load(String adUnitId) {
        ready = true;
        if (listener != null) {
            listener.onReceive();
        }
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show() {
        ready = false;
        PlaceholderAdActivity.show(context, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }
}
