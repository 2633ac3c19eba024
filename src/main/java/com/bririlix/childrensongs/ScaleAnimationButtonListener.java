/*
 * On click, pulses the close-player button and plays sound 1, then acts as a back press once the
 * pulse ends, through BackPressAnimationListener.
 */
package com.bririlix.childrensongs;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class ScaleAnimationButtonListener implements View.OnClickListener {

    final MainActivity activity;

    ScaleAnimationButtonListener(MainActivity activity) {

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
        // One reversed repeat scales the button to 0.8 in 200 ms and back to 1 in another 200 ms,
        // so onAnimationEnd fires after about 400 ms.
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setFillAfter(true);

        activity.closePlayerButton.startAnimation(anim);

        activity.util.playSound(1, 1);

        anim.setAnimationListener(new BackPressAnimationListener(this));
    }

}
