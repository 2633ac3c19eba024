// Stand-in for the AppBrain ad SDK's ad placement ids (com.appbrain.AdId).
package com.appbrain;

public enum AdId {
    EXIT
}
