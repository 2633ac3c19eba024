/*
 * On click, removes every child view from the ad manager's ad container, which takes the shown
 * banner off screen; nothing happens when no container exists.
 */
package com.bririlix.childrensongs;

import android.view.View;

class ClearAdViewListener implements android.view.View.OnClickListener {
    final BannerAdHost host;

    ClearAdViewListener(BannerAdHost host)
    {
        this.host = host;
    }

    @Override
    public void onClick(View view)
    {
        if (host.adManager.adsContainer != null)
        {
            host.adManager.adsContainer.removeAllViews();
        }
    }
}
