package com.bririlix.childrensongs;

import android.media.MediaPlayer;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final MainActivity activity;

    PlayerPreparedListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer)
    {
        mediaplayer.start();
        // playTrack stopped the lyric's auto scroll while the song was not yet playing
        activity.syncScrolling();
    }
}
