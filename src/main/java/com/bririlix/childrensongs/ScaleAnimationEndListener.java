/*
 * Opens MainActivity's lock dialog when the settings pulse started by ScaleAnimationClickListener
 * ends. The start and repeat callbacks do nothing, including for the repeat that reverses the
 * pulse.
 */
package com.bririlix.childrensongs;

import android.view.animation.Animation;

class ScaleAnimationEndListener implements Animation.AnimationListener  {

    final ScaleAnimationClickListener owner;

    ScaleAnimationEndListener(ScaleAnimationClickListener owner) {

        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        owner.activity.showLockDialog();
    }

    public void onAnimationRepeat(Animation animation) {

    }

    public void onAnimationStart(Animation animation) {

    }
}
