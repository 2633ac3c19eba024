package com.bririlix.childrensongs;

import ir.tapsell.sdk.TapsellAdRequestListener;

/**
 * Tapsell video request callbacks of an InterstitialAds; its retry runnables request through
 * owner.
 */
abstract class InterstitialAdsRetrier implements TapsellAdRequestListener {
    final InterstitialAds owner;

    InterstitialAdsRetrier(InterstitialAds owner) {
        this.owner = owner;
    }
}
