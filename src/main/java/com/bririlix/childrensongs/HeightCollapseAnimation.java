/*
 * Animation that shrinks a view's layout height from the given height toward zero, requesting a
 * layout at each step, and sets the view to GONE at the end instead of leaving it at height zero.
 */
package com.bririlix.childrensongs;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HeightCollapseAnimation extends Animation {

    final View view;
    final int height;

    HeightCollapseAnimation(View v, int height) {

        view = v;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {

        if (interpolatedTime == 1) {

            view.setVisibility(View.GONE);
        }

        else {

            // Linear shrink with truncation: a height of 200 at time 0.25 gives 200 - 50 = 150.
            view.getLayoutParams().height = height - (int) (height * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {

        return true;
    }
}
