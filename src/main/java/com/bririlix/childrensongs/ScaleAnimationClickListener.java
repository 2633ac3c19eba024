/*
 * On click, pulses the settings menu view and plays sound 1, then opens the lock dialog once the
 * pulse ends, through ScaleAnimationEndListener.
 */
package com.bririlix.childrensongs;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class ScaleAnimationClickListener implements View.OnClickListener {

    final MainActivity activity;

    ScaleAnimationClickListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ScaleAnimation anim = new ScaleAnimation(
                1f, 0.8f,//width start-end factor
                1f, 0.8f, //height start-end factor
                Animation.RELATIVE_TO_SELF, 0.5f,//pivotX type and value
                Animation.RELATIVE_TO_SELF, 0.5f); //pivotY type and value
        anim.setDuration(200);
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setFillAfter(true);

        activity.settingMenu.startAnimation(anim);

        activity.util.playSound(1, 1);

        // Attached within this click handler, before the animation's first frame is drawn, so its
        // end callback still fires after the full 400 ms pulse.
        anim.setAnimationListener(new ScaleAnimationEndListener(this));
    }

}
