// Stand-in for the Magnet ad SDK (com.magnetadservices.sdk), not available here: nothing to set up.
package com.magnetadservices.sdk;

import android.content.Context;

public final class MagnetSDK {

    private MagnetSDK() {
    }

    public static void initialize(Context context) {
    }
}
