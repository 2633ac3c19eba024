/*
 * Starts two endless, reversing animations on a Tapsell native banner's views. The banner image
 * slides up by half its own height and back, and the logo pulses between full and 92% size around
 * its centre. As a Runnable, it can be posted to a handler or view.
 */
package com.bririlix.childrensongs;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerAd;
import ir.tapsell.sdk.nativeads.views.RatioImageView;

class NativeBannerAnimator implements Runnable {

    final TapsellNativeBannerAd nativeBanner;
    final MainBannerAnimator owner;

    NativeBannerAnimator(MainBannerAnimator mainBannerAnimator, TapsellNativeBannerAd tapsellNativeBannerAd) {
        this.owner = mainBannerAnimator;
        this.nativeBanner = tapsellNativeBannerAd;
    }

    public void run() {
        // A null banner leaves nothing to animate; the found views are not checked, so both ids
        // must exist in the banner layout.
        if (nativeBanner == null) {
            return;
        }
        ImageView logo = (ImageView) nativeBanner.findViewById(R.id.tapsell_nativead_logo);
        RatioImageView banner = (RatioImageView) nativeBanner.findViewById(R.id.tapsell_nativead_banner);
        // Y moves from 0 to -0.5 of the view's own height. REVERSE with INFINITE repeats gives a 7
        // s slide up and a 7 s slide back, and fillAfter keeps the last frame.
        TranslateAnimation bannerAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -.5f);
        bannerAnimation.setInterpolator(new LinearInterpolator());
        bannerAnimation.setRepeatCount(Animation.INFINITE);
        bannerAnimation.setRepeatMode(Animation.REVERSE);
        bannerAnimation.setFillAfter(true);
        bannerAnimation.setDuration(7000);
        banner.startAnimation(bannerAnimation);
        // Scales both axes from 1.0 to 0.92 about the centre (pivot 0.5, 0.5), each direction
        // lasting 1.3 s.
        ScaleAnimation logoAnimation = new ScaleAnimation(1.0f, 0.92f, 1.0f, 0.92f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        logoAnimation.setInterpolator(new LinearInterpolator());
        logoAnimation.setRepeatCount(Animation.INFINITE);
        logoAnimation.setRepeatMode(Animation.REVERSE);
        logoAnimation.setFillAfter(true);
        logoAnimation.setDuration(1300);
        logo.startAnimation(logoAnimation);
    }
}
