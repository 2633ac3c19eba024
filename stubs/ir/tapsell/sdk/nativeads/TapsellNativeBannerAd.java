// Stand-in for a Tapsell native banner (ir.tapsell.sdk.nativeads.TapsellNativeBannerAd): the
// placeholder ad, a solid view reading "Ad", under the app's own (see-through) content template.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstub.PlaceholderAdActivity;

public class TapsellNativeBannerAd extends FrameLayout {

    TapsellNativeBannerAd(Context context, View template) {
        super(context);
        addView(PlaceholderAdActivity.banner(context),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(template);
    }

    public void addToParentView(ViewGroup parent) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        parent.removeAllViews();
        parent.addView(this);
    }
}
