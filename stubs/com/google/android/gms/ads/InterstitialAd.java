// Stand-in for the Google Mobile Ads SDK's interstitial (com.google.android.gms.ads.InterstitialAd),
// with the SDK's shortened members: a(String) sets the ad unit, a(AdListener) the listener,
// a(AdRequest) loads, a() tells whether an ad is loaded, b() shows it. Each load is filled with
// the placeholder ad of adstub.PlaceholderAdActivity.
package com.google.android.gms.ads;

import android.content.Context;

import adstub.PlaceholderAdActivity;

public class InterstitialAd {

    private final Context context;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void a(String adUnitId) {
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
        }
        PlaceholderAdActivity.show(context, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
