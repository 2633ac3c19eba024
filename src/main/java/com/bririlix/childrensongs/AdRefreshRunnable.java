package com.bririlix.childrensongs;

class AdRefreshRunnable implements Runnable {
    final MainActivity activity;

    AdRefreshRunnable(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void run()
    {
        if (activity.playerBox.getVisibility() == 0)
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
