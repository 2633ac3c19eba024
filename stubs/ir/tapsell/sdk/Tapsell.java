// Stand-in for the Tapsell ad SDK (ir.tapsell.sdk), not available here: every request is filled
// at once with a placeholder ad (see TapsellAd); nothing goes over a network.
package ir.tapsell.sdk;

import android.content.Context;

public final class Tapsell {

    private static int nextId = 1;

    private Tapsell() {
    }

    public static void initialize(Context context, TapsellConfiguration config, String appKey) {
    }

    public static void setMaxAllowedBandwidthUsagePercentage(Context context, int percent) {
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 TapsellAdRequestListener listener) {
        listener.onAdAvailable(new TapsellAd(zoneId + "-" + nextId++));
    }
}
