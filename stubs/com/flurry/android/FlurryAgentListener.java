// Stand-in for Flurry Analytics' FlurryAgentListener (the analytics service is not available
// here): told when FlurryAgent starts a new session.
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
