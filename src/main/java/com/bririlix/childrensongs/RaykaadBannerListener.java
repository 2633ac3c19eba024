/*
 * Receives Raykaad banner callbacks and logs each one under the AAA tag, with the owning
 * AdManager's logSuffix appended so lines from different owners can be told apart. The a, c and
 * onClick methods also send Flurry timed events.
 */
package com.bririlix.childrensongs;

import com.flurry.android.FlurryAgent;
import com.bririlix.childrensongs.slideshow.Logger;

class RaykaadBannerListener implements com.raykaad.b_2 {
    final AdManager owner;

    RaykaadBannerListener(AdManager owner)
    {
        this.owner = owner;
    }

    @Override
    public void a()
    {
        // a logs the text onFail and also records a Flurry fail event.
        Logger.logWithTag("AAA", (new StringBuilder()).append("Raykaad Banner Ad onFail ").append(owner.logSuffix).toString());
        FlurryAgent.logEvent("Raykaad:Ad Fail", true);
    }

    @Override
    public void b()
    {
        // b and d only write a log line and send no Flurry event.
        Logger.logWithTag("AAA", (new StringBuilder()).append("Raykaad Banner Ad onReady ").append(owner.logSuffix).toString());
    }

    @Override
    public void c()
    {
        Logger.logWithTag("AAA", (new StringBuilder()).append("Raykaad Banner Ad onShow ").append(owner.logSuffix).toString());
        FlurryAgent.logEvent("Raykaad:Ad Show", true);
    }

    @Override
    public void d()
    {
        Logger.logWithTag("AAA", (new StringBuilder()).append("Raykaad Banner Ad onRequest ").append(owner.logSuffix).toString());
    }

    @Override
    public void onClick()
    {
        Logger.logWithTag("AAA", (new StringBuilder()).append("Raykaad Banner Ad onClick ").append(owner.logSuffix).toString());
        FlurryAgent.logEvent("Raykaad:Ad Click", true);
    }

    @Override
    public void onClose()
    {
        Logger.logWithTag("AAA", (new StringBuilder()).append("Raykaad Banner Ad onClose ").append(owner.logSuffix).toString());
    }
}
