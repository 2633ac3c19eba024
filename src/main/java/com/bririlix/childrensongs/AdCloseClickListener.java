/*
 * Click handler that dismisses a Magnet native ad by emptying the host's magnetContainer; if the
 * container is already null, a click does nothing.
 */
package com.bririlix.childrensongs;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener {
    final MagnetNativeAdListener nativeAdListener;

    AdCloseClickListener(MagnetNativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }

    @Override
    public void onClick(View v) {
        if (nativeAdListener.adHost.magnetContainer != null) {
            nativeAdListener.adHost.magnetContainer.removeAllViews();
        }
    }
}
