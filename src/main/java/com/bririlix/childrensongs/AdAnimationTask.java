package com.bririlix.childrensongs;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.bririlix.magnet.view.FitImageView;

/**
 * Starts looping animations on a received native ad; only slot 2 also pulses the icon.
 */
class AdAnimationTask implements Runnable {
    final MagnetNativeAdListener nativeAdListener;
    final ImageView imageView;

    AdAnimationTask(MagnetNativeAdListener nativeAdListener, ImageView imageView) {
        this.nativeAdListener = nativeAdListener;
        this.imageView = imageView;
    }

    @Override
    public void run() {

        // This runs 3.5 s after onReceive, and by then the container may already be gone.
        if (nativeAdListener.adHost.magnetContainer == null) {
            return;
        }

        FitImageView myImage = (FitImageView) nativeAdListener.layout.findViewById(R.id.img_ad4);
        TranslateAnimation ta;

        // Drifts up by half the view's own height, then back down because of REVERSE, taking 7 s
        // each way.
        ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.50f);

        ta.setInterpolator(new LinearInterpolator()); // do not alter
        // animation rate
        ta.setRepeatCount(Animation.INFINITE); // Repeat animation
        // indefinitely
        ta.setRepeatMode(Animation.REVERSE); // Reverse animation at the end
        // so the button will not
        // jump back to its
        // starting position.
        ta.setFillAfter(true);
        ta.setDuration(7 * 1000); // duration in ms

        myImage.startAnimation(ta);

        if (nativeAdListener.adIndex == 2) {

            // Pulses between 100% and 92% size around the view's centre, taking 1.3 s each way.
            ScaleAnimation iconAnimation =  new ScaleAnimation(1.0f, 0.92f, 1.0f, 0.92f, Animation.RELATIVE_TO_SELF, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f);
            iconAnimation.setInterpolator(new LinearInterpolator()); // do not alter
            // animation rate
            iconAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation
            // indefinitely
            iconAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end
            // so the button will not
            // jump back to its
            // starting position.
            iconAnimation.setFillAfter(true);
            iconAnimation.setDuration(1300);

            imageView.startAnimation(iconAnimation);

        }
    }
}
