// Stand-in for the Tapsell ad SDK's standard banner callbacks.
package ir.tapsell.sdk;

public interface TapsellBannerViewEventListener {

    void onRequestFilled();

    void onError(String message);

    void onNoAdAvailable();

    void onNoNetwork();
}
