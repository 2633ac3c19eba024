// Stand-in for the AppBrain ad SDK's banner callbacks (com.appbrain.BannerListener).
package com.appbrain;

public interface BannerListener {

    void onAdRequestDone(boolean filled);

    void onClick();
}
