// Stand-in for the Raykaad ad SDK (com.raykaad.o, shortened names), not available here:
// a(Context, String) names the interstitial placement, a(Context, b_2) requests an interstitial,
// a(Context) shows it, a(ViewGroup, b_2) puts a banner into the container. Every request is filled
// with the placeholder ad of adstub.PlaceholderAdActivity.
package com.raykaad;

import android.content.Context;
import android.view.ViewGroup;

import adstub.PlaceholderAdActivity;

public final class o {

    private static b_2 interstitialListener;
    private static boolean interstitialReady;

    private o() {
    }

    public static void a(Context context, String placement) {
    }

    public static void a(Context context, b_2 listener) {
        interstitialListener = listener;
        listener.d();
        interstitialReady = true;
        listener.b();
    }

    public static void a(Context context) {
        final b_2 listener = interstitialListener;
        if (!interstitialReady || listener == null) {
            return;
        }
        interstitialReady = false;
        listener.c();
        PlaceholderAdActivity.show(context, new Runnable() {
            @Override
            public void run() {
                listener.onClose();
            }
        });
    }

    public static void a(ViewGroup container, b_2 listener) {
        listener.d();
        container.removeAllViews();
        container.addView(PlaceholderAdActivity.banner(container.getContext()));
        listener.b();
        listener.c();
    }
}
