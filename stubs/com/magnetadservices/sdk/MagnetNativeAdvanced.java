// Stand-in for the Magnet ad SDK's native ad (com.magnetadservices.sdk.MagnetNativeAdvanced):
// each load fills the app's own layout with the placeholder ad (solid images, the text "Ad"), puts
// it into the given container and reports onReceive.
package com.magnetadservices.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class MagnetNativeAdvanced {

    private View adView;
    private MagnetNativeViewBinder binder;
    private MagnetAdLoadListener listener;

    public static MagnetNativeAdvanced create(Context context) {
        return new MagnetNativeAdvanced();
    }

    public void buildNativeAdView(View adView, MagnetNativeViewBinder binder) {
        this.adView = adView;
        this.binder = binder;
    }

    public void setAdLoadListener(MagnetAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * adUnitId is ignored, unlike in the Magnet SDK, which asks for an ad from that unit; the ad
     * filled in is always the placeholder.
     */
    public void load(String adUnitId, ViewGroup container) {
        if (adView == null || binder == null) {
            if (listener != null) {
                listener.onFail(-1, "native ad view not built");
            }
            return;
        }
        ((TextView) adView.findViewById(binder.titleId)).setText("Ad");
        ((ImageView) adView.findViewById(binder.imageId)).setBackgroundColor(0xFFFFC107);
        if (binder.callToActionId != 0) {
            ((TextView) adView.findViewById(binder.callToActionId)).setText("Ad");
        }
        if (binder.iconImageId != 0) {
            ((ImageView) adView.findViewById(binder.iconImageId)).setBackgroundColor(0xFFFF6F00);
        }
        if (binder.adIndicativeId != 0) {
            ((ImageView) adView.findViewById(binder.adIndicativeId)).setBackgroundColor(0xFF000000);
        }
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
        if (listener != null) {
            listener.onReceive();
        }
    }
}
