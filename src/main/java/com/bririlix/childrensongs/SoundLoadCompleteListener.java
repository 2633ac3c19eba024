/*
 * SoundPool load-complete callback that ignores the sample id and status it receives, so finishing
 * a load triggers no action here.
 */
package com.bririlix.childrensongs;

import android.media.SoundPool;

class SoundLoadCompleteListener implements SoundPool.OnLoadCompleteListener {

    final AppHelper helper;

    SoundLoadCompleteListener(AppHelper helper) {

        this.helper = helper;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId,
                               int status) {
    }
}
