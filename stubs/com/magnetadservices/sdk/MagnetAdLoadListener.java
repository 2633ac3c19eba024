// Stand-in for the Magnet ad SDK's load callbacks (com.magnetadservices.sdk.MagnetAdLoadListener).
package com.magnetadservices.sdk;

public interface MagnetAdLoadListener {

    void onReceive();

    void onFail(int errorCode, String errorMessage);

    void onPreload(int percent, String imageUrl);

    void onClose();
}
