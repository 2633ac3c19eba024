// Stand-in for the Tapsell ad SDK's request callbacks (ir.tapsell.sdk.TapsellAdRequestListener).
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {

    void onAdAvailable(TapsellAd ad);

    void onError(String message);

    void onExpiring(TapsellAd ad);

    void onNoAdAvailable();

    void onNoNetwork();
}
