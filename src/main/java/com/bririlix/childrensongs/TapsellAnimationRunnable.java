/*
 * Animates a loaded Tapsell native banner. The banner image pans up by half its height and back
 * without end. In mode 2 the logo pulses in size, and any other mode hides the logo. Nothing
 * happens when no banner ad was given.
 */
package com.bririlix.childrensongs;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerAd;
import ir.tapsell.sdk.nativeads.views.RatioImageView;

class TapsellAnimationRunnable implements Runnable {
    final TapsellNativeBannerAd bannerAd;
    final BannerAdHost host;

    TapsellAnimationRunnable(BannerAdHost host, TapsellNativeBannerAd bannerAd)
    {
        this.host = host;
        this.bannerAd = bannerAd;
    }

    @Override
    public void run()
    {
        if (bannerAd == null)
        {
            return;
        }

        ImageView logo = (ImageView)bannerAd.findViewById(R.id.tapsell_nativead_logo);
        RatioImageView banner = (RatioImageView)bannerAd.findViewById(R.id.tapsell_nativead_banner);
        // Y moves from 0 to -0.5 of the view's own height over 7 seconds, and REVERSE repeat then
        // runs it back over another 7.
        TranslateAnimation translateanimation  = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, -0.5F);
        translateanimation.setInterpolator(new LinearInterpolator());
        translateanimation.setRepeatCount(Animation.INFINITE);
        translateanimation.setRepeatMode(Animation.REVERSE);
        // fillAfter keeps the last transform in place if the animation ends.
        translateanimation.setFillAfter(true);
        translateanimation.setDuration(7000L);
        banner.startAnimation(translateanimation);
        if (host.mode == 2)
        {
            // Scales from 100% down to 92% around the logo's centre, so each shrink or grow takes
            // 1.3 s.
            ScaleAnimation scaleanimation  = new ScaleAnimation(1F, 0.92F, 1F, 0.92F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            scaleanimation.setInterpolator(new LinearInterpolator());
            scaleanimation.setRepeatCount(Animation.INFINITE);
            scaleanimation.setRepeatMode(Animation.REVERSE);
            scaleanimation.setFillAfter(true);
            scaleanimation.setDuration(1300L);
            logo.startAnimation(scaleanimation);
        } else
        {
            logo.setVisibility(View.GONE);
        }
    }
}
