// Stand-in for the Tapsell ad SDK's native banner callbacks
// (ir.tapsell.sdk.nativeads.TapsellNativeBannerAdLoadListener).
package ir.tapsell.sdk.nativeads;

public interface TapsellNativeBannerAdLoadListener {

    void onRequestFilled(TapsellNativeBannerAd ad);

    void onError(String error);

    void onNoAdAvailable();

    void onNoNetwork();
}
