/*
 * Forwards AppBrain banner callbacks to Flurry as timed events.
 */
package com.bririlix.childrensongs;

import com.appbrain.BannerListener;
import com.flurry.android.FlurryAgent;

class AppBrainBannerListener implements BannerListener {
    final AdManager owner;

    AppBrainBannerListener(AdManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAdRequestDone(boolean filled)
    {
        // Logged whether or not the request was filled, so the count covers every completed
        // request.
        FlurryAgent.logEvent("AppBrain:Ad Request", true);
    }

    @Override
    public void onClick()
    {
        FlurryAgent.logEvent("AppBrain:Ad Clicked", true);
    }
}
