/*
 * Animation that grows a view's layout height from zero toward the given height and requests a
 * layout at each step, then hands sizing back to the content.
 */
package com.bririlix.childrensongs;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

final class HeightExpandAnimation extends Animation {

    final View view;
    final int height;

    HeightExpandAnimation(View v, int height) {

        view = v;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // A height of 200 at time 0.5 gives 100; at time 1 the height becomes WRAP_CONTENT instead
        // of 200.
        view.getLayoutParams().height = (interpolatedTime == 1) ? LinearLayout.LayoutParams.WRAP_CONTENT : (int) (height * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {

        return true;
    }

}
