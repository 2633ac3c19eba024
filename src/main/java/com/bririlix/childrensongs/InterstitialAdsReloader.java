package com.bririlix.childrensongs;

import ir.tapsell.sdk.TapsellAdRequestListener;

/**
 * Tapsell interstitial request callbacks of an InterstitialAds; its retry runnables request
 * through owner.
 */
abstract class InterstitialAdsReloader implements TapsellAdRequestListener {
    final InterstitialAds owner;

    InterstitialAdsReloader(InterstitialAds owner) {
        this.owner = owner;
    }
}
