/*
 * Refreshes the ad set that matches the screen state. When the player box is visible it re-shows
 * the grid ads, and otherwise the player ads; it does nothing if that set was never created.
 */
package com.bririlix.childrensongs;

import android.view.View;

class AdRefreshRunnable implements Runnable {
    final MainActivity activity;

    AdRefreshRunnable(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void run()
    {
        if (activity.playerBox.getVisibility() == View.VISIBLE)
        {
            if (activity.gridAds == null)
            {
                return;
            }
            activity.gridAds.showAllAds();
            return;
        }
        if (activity.playerAds == null)
        {
            return;
        } else
        {
            activity.playerAds.showAllAds();
            return;
        }
    }
}
