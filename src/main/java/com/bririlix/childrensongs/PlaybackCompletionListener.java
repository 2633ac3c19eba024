/*
 * Decides what happens when a song finishes, based on the activity's repeatMode string. "1"
 * replays the same song, "2" moves to the next, "3" picks a random one, and any other value pauses
 * the player and resets its UI.
 */
package com.bririlix.childrensongs;

import android.media.MediaPlayer;
import android.view.View;

import com.bririlix.childrensongs.slideshow.Logger;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final MainActivity activity;

    PlaybackCompletionListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer)
    {
        Logger.logWithTag("AAA", "onCompletion   " + activity.repeatMode);
        // repeatMode must be non-null because equals is called on it; a value such as "0" reaches
        // the final branch.
        if (activity.repeatMode.equals("1"))
        {
            activity.mediaPlayer.setLooping(true);
            activity.mediaPlayer.start();
        } else
        if (activity.repeatMode.equals("2"))
        {
            activity.playNext();
        } else
        if (activity.repeatMode.equals("3"))
        {
            activity.playRandom();
        } else
        {
            // Looping is cleared so that a replay mode set earlier does not keep the paused song
            // repeating once it is resumed.
            activity.mediaPlayer.setLooping(false);
            activity.stopLyricUpdates();
            activity.mediaPlayer.pause();
            activity.hidePlayer(false);
            activity.playPauseBigButton.setImageResource(R.drawable.nowplaying_play_selector);
            activity.playPauseTopButton.setImageResource(R.drawable.img_btn_play);
            activity.equalizerIcon.setVisibility(View.INVISIBLE);
        }
    }
}
