/*
 * SoundPool load callback that clears the owning SoundPlayer's loading flag whenever any sample
 * finishes loading, whatever its status.
 */
package com.bririlix.childrensongs;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final SoundPlayer owner;

    SoundLoadListener(SoundPlayer soundplayer)
    {
        owner = soundplayer;
    }

    @Override
    public void onLoadComplete(SoundPool soundpool, int sampleId, int status)
    {
        owner.loading = false;
    }
}
