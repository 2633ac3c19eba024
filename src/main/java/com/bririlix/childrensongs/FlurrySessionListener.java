/*
 * Flurry agent listener whose one action is writing a log line under the AAA tag when Flurry
 * reports a session start.
 */
package com.bririlix.childrensongs;

import com.flurry.android.FlurryAgentListener;
import com.bririlix.childrensongs.slideshow.Logger;

class FlurrySessionListener implements FlurryAgentListener {
    final App app;

    FlurrySessionListener(App app)
    {
        this.app = app;
    }

    @Override
    public void onSessionStarted()
    {
        Logger.logWithTag("AAA", "Flurry Session Started");
    }
}
