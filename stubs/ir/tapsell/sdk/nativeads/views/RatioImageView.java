// Stand-in for the Tapsell ad SDK's banner picture view
// (ir.tapsell.sdk.nativeads.views.RatioImageView), which the native banner templates hold.
package ir.tapsell.sdk.nativeads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView extends ImageView {

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
