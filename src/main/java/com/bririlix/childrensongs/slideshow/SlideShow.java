/*
 * Holds an array of views plus a fade duration, and rotates which views are shown, driven by a
 * ViewRotationTimer that it creates, cancels and replaces. start() cancels any running timer, then
 * starts one that counts down interval milliseconds. Each time that timer finishes, it rotates the
 * array, fades the front two views using the animations built here, and restarts itself.
 */
package com.bririlix.childrensongs.slideshow;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Arrays;

public class SlideShow {

    int duration;
    IntervalTimer timer;
    View[] views;


    public SlideShow(View[] views, int duration) {
        this.views = views;
        this.duration = duration;
    }


    final Animation fadeOut(int animationTime) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(animationTime);
        alphaAnimation.setStartOffset(0);
        // setFillAfter keeps the final alpha once the animation ends, so a faded-out view stays
        // invisible.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        return alphaAnimation;
    }

    final Animation fadeIn(int animationTime) {
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(animationTime);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        return alphaAnimation;
    }


    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void start(int interval) {
        stop();
        // Ticks arrive every 1000 ms but do nothing; only the finish at interval milliseconds
        // triggers a rotation.
        timer = new ViewRotationTimer(this, interval, 1000);
        timer.start();
    }


    /**
     * Inserts v at position 2, keeping the first two views and shifting the rest right by one. For
     * example, [a,b,c] becomes [a,b,v,c]. It needs at least two existing views.
     */
    public void addView(View v) {
        View[] tmp = views;
        views = new View[tmp.length + 1];
        views[0] = tmp[0];
        views[1] = tmp[1];

        for (int i = 2; i < tmp.length; i++) {
            views[i + 1] = tmp[i];
        }

        views[2] = v;
        Logger.log("add in mViews="
                + Arrays.toString(views));
    }

    public void setViews(View[] views) {
        this.views = views;
    }
}
