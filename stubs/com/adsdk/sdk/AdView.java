// Stand-in for the AdMob ad SDK's banner view (com.adsdk.sdk): each load is filled with the
// placeholder ad of adstub.PlaceholderAdActivity.
package com.adsdk.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.PlaceholderAdActivity;

public class AdView extends FrameLayout {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        removeAllViews();
        addView(PlaceholderAdActivity.banner(getContext()));
        if (listener != null) {
            listener.adLoadSucceeded(new Ad());
        }
    }
}
