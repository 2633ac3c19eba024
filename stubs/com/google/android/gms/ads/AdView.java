// Stand-in for the Google Mobile Ads SDK's banner view (com.google.android.gms.ads.AdView): each
// load is filled with the placeholder ad of adstub.PlaceholderAdActivity.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.PlaceholderAdActivity;

public class AdView extends FrameLayout {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        removeAllViews();
        addView(PlaceholderAdActivity.banner(getContext()));
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
