// Stand-in for the Tapsell ad SDK's native banner loader
// (ir.tapsell.sdk.nativeads.TapsellNativeBannerAdLoader): each load inflates the app's content
// template (the app-installation one is never needed), puts the placeholder ad under it and
// reports it as filled.
package ir.tapsell.sdk.nativeads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TapsellNativeBannerAdLoader {

    public static class Builder {

        private int contentTemplate;

        public Builder setContentViewTemplate(int layout) {
            contentTemplate = layout;
            return this;
        }

        public Builder setAppInstallationViewTemplate(int layout) {
            return this;
        }

        public void loadAd(Activity activity, String zoneId, ViewGroup parent,
                           TapsellNativeBannerAdLoadListener listener) {
            View template = LayoutInflater.from(activity).inflate(contentTemplate, parent, false);
            listener.onRequestFilled(new TapsellNativeBannerAd(activity, template));
        }
    }
}
