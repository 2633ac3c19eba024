// Stand-in for a Tapsell interstitial or video ad (ir.tapsell.sdk.TapsellAd): shown once, as the
// placeholder ad of adstub.PlaceholderAdActivity.
package ir.tapsell.sdk;

import android.app.Activity;

import adstub.PlaceholderAdActivity;

public class TapsellAd {

    private final String id;
    private boolean shown;

    TapsellAd(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isValid() {
        return !shown;
    }

    public boolean isFileRemoved() {
        return false;
    }

    public void show(Activity activity, TapsellShowOptions options, final TapsellAdShowListener listener) {
        shown = true;
        listener.onOpened(this);
        PlaceholderAdActivity.show(activity, new Runnable() {
            @Override
            public void run() {
                listener.onClosed(TapsellAd.this);
            }
        });
    }
}
