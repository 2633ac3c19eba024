package com.bririlix.childrensongs;

import com.bririlix.childrensongs.common.ConfigUtils;
import com.bririlix.childrensongs.slideshow.Logger;
import com.bririlix.childrensongs.slideshow.PreferenceStore;

/**
 * Ends MainService's settings fetch: posts the update notification when the fetched settings
 * list a newer version, then stops the service.
 */
class FetchFinishListener implements ConfigUtils.OnFinishListener {
    final MainService service;

    FetchFinishListener(MainService service) {
        this.service = service;
    }

    @Override
    public void onFinish() {
        Logger.logWithTag("AAA", "updateFetcher process Finish");
        double currentVersion = AppHelper.getAppVersionNumber();
        if (AppHelper.readConfigVersion(PreferenceStore.getInstance(service), currentVersion) > currentVersion) {
            AppHelper.showUpdateNotification(service.getApplicationContext());
        }
        service.stopServiceCompat();
    }
}
