// Stand-in for the Tapsell ad SDK's request options (ir.tapsell.sdk.TapsellAdRequestOptions).
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {

    public TapsellAdRequestOptions(int cacheType) {
    }
}
