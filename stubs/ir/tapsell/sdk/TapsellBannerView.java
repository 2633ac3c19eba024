// Stand-in for the Tapsell ad SDK's standard banner view: each load is filled with the
// placeholder ad of adstub.PlaceholderAdActivity.
package ir.tapsell.sdk;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.PlaceholderAdActivity;

public class TapsellBannerView extends FrameLayout {

    private TapsellBannerViewEventListener listener;

    public TapsellBannerView(Context context, String zoneId) {
        super(context);
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        removeAllViews();
        addView(PlaceholderAdActivity.banner(getContext()));
        if (listener != null) {
            listener.onRequestFilled();
        }
    }
}
