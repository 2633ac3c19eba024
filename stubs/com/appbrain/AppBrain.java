// Stand-in for the AppBrain ad SDK (com.appbrain), not available here: nothing to set up.
package com.appbrain;

import android.content.Context;

public final class AppBrain {

    private AppBrain() {
    }

    public static void init(Context context) {
    }
}
