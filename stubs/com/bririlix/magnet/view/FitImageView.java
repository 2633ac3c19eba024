// Stand-in for the Magnet ad SDK's media image view (com.bririlix.magnet.view.FitImageView), which
// the native ad layout ads_layout_magnet holds: an ImageView that scales its picture to fit.
package com.bririlix.magnet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FitImageView extends ImageView {

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
