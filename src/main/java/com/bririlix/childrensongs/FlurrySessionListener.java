package com.bririlix.childrensongs;

import com.flurry.android.FlurryAgentListener;
import com.bririlix.childrensongs.slideshow.Logger;

class FlurrySessionListener implements FlurryAgentListener {
    final App app;

    FlurrySessionListener(App app1)
    {
        app = app1;
    }

    @Override
    public void onSessionStarted()
    {
        Logger.logWithTag("AAA", "Flurry Session Started");
    }
}
