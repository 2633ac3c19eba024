// Stand-in for the AppBrain ad SDK's banner view (com.appbrain.AppBrainBanner): each request is
// filled with the placeholder ad of adstub.PlaceholderAdActivity.
package com.appbrain;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.PlaceholderAdActivity;

public class AppBrainBanner extends FrameLayout {

    private BannerListener listener;

    public AppBrainBanner(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        removeAllViews();
        addView(PlaceholderAdActivity.banner(getContext()));
        if (listener != null) {
            listener.onAdRequestDone(true);
        }
    }
}
