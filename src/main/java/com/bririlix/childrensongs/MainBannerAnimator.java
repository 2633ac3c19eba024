package com.bririlix.childrensongs;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerAdLoadListener;

/**
 * The slideshow's Tapsell native banner callbacks (MainActivity.loadTapsellAd), which hand a
 * filled banner to NativeBannerAnimator.
 */
abstract class MainBannerAnimator implements TapsellNativeBannerAdLoadListener {
}
