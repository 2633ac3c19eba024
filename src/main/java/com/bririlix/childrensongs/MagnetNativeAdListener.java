/*
 * Listens to a Magnet native banner shown in a RelativeLayout, with adIndex choosing per-slot
 * behaviour and naming Flurry events. On receive it shows the host's magnetContainer and stretches
 * the banner image to full width. For slot 3 it swaps the icon for a close button, and when the
 * host's nativeBannerActive flag is set it posts an AdAnimationTask 3.5 s later. A failure posts a
 * MagnetNativeRetryTask that requests a native banner again after three seconds.
 */
package com.bririlix.childrensongs;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.magnetadservices.sdk.MagnetAdLoadListener;
import com.bririlix.childrensongs.slideshow.Logger;
import com.bririlix.magnet.view.FitImageView;

class MagnetNativeAdListener implements MagnetAdLoadListener {
    final AdManager adHost;
    final RelativeLayout layout;
    /**
     * Slot number: 3 adds a close button here, 2 adds an icon pulse in AdAnimationTask, and the
     * number appears in every Flurry event name.
     */
    final int adIndex;

    MagnetNativeAdListener(AdManager adHost, RelativeLayout layout, int adIndex) {
        this.adHost = adHost;
        this.layout = layout;
        this.adIndex = adIndex;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onFail(int errorCode, String errorMessage) {
        Logger.logWithTag("AAA_AD", "Magnet Native Ad onFail" + " errorCode=" + errorCode + " errorMessage=" + errorMessage);

        FlurryAgent.logEvent("Magnet:Native Banner" + adIndex + " Ad Fail", true);

        // wait 3 seconds to try requesting another ad

        Handler mainHandler;
        mainHandler = new Handler(Looper.getMainLooper());

        MagnetNativeRetryTask retryTask = new MagnetNativeRetryTask(this);

        mainHandler.postDelayed(retryTask, 3000);
    }

    @Override
    public void onPreload(int reserved1, String reserved2) {
        Logger.logWithTag("AAA_AD", "Magnet Native Ad onPreload");
    }

    @Override
    public void onReceive() {

        // With no container, nothing is shown, wired or animated; AdAnimationTask and
        // AdCloseClickListener make the same null check.
        if (adHost.magnetContainer == null) {
            return;
        }

        adHost.magnetContainer.setVisibility(View.VISIBLE);

        ImageView imageView = (ImageView) layout.findViewById(R.id.img_ad2);
        ImageView bannerImageView = (FitImageView) layout.findViewById(R.id.img_ad4);

        TextView textView = (TextView) layout.findViewById(R.id.txt_ad2);

        textView.setClickable(false);

        // Only the width is changed, so the banner keeps its other layout params and fills its
        // parent's width.
        ViewGroup.LayoutParams params = bannerImageView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bannerImageView.setLayoutParams(params);

        FlurryAgent.logEvent("Magnet:Native Banner" + adIndex + " Ad Received", true);

        // For slot 3 the icon is hidden and the close button shown; clicking the button empties
        // magnetContainer through AdCloseClickListener.
        if (adIndex == 3) {
            imageView.setVisibility(View.GONE);
            ImageView tapsellClose = (ImageView) layout.findViewById(R.id.tapsell_close);
            tapsellClose.setVisibility(View.VISIBLE);
            tapsellClose.setOnClickListener(new AdCloseClickListener(this));
        }

        if (adHost.nativeBannerActive) {
            Handler mainHandler;

            mainHandler = new Handler(Looper.getMainLooper());

            AdAnimationTask animationTask = new AdAnimationTask(this, imageView);

            // The delay of 1000 * 3 + 500 = 3500 ms passes before AdAnimationTask starts its 7 s
            // reversing slide of the banner image and, for slot 2, the icon pulse.
            mainHandler.postDelayed(animationTask, 1000 * 3 + 500);
        }
    }
}
