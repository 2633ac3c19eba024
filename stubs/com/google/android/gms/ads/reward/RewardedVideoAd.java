// Stand-in for the Google Mobile Ads SDK's rewarded video (com.google.android.gms.ads.reward),
// with the SDK's shortened members: a(listener) sets the listener, a(unit, request) loads, M()
// tells whether a video is loaded, e() shows it, a/b/c(Context) resume, pause and destroy. Each
// load is filled with the placeholder ad of adstub.PlaceholderAdActivity.
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import adstub.PlaceholderAdActivity;

public class RewardedVideoAd {

    private final Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void a(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.H();
        }
    }

    public boolean M() {
        return loaded;
    }

    public void e() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.u();
        }
        PlaceholderAdActivity.show(context, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.t();
                }
            }
        });
    }

    public void a(Context context) {
    }

    public void b(Context context) {
    }

    public void c(Context context) {
    }
}
