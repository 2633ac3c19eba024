/*
 * Turns the end of the close-button scale animation into a back press on the owning listener's
 * activity. The start and repeat callbacks do nothing.
 */
package com.bririlix.childrensongs;

import android.view.animation.Animation;

class BackPressAnimationListener implements Animation.AnimationListener  {

    final ScaleAnimationButtonListener owner;

    BackPressAnimationListener(ScaleAnimationButtonListener owner) {

        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        owner.activity.onBackPressed();
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
