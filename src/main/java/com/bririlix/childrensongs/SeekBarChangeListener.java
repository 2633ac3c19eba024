/*
 * Lets the user seek by dragging the song progress bar. Lyric updates stop when the drag starts;
 * on release, the bar value is turned into a seek position with percentOfValue, the player jumps
 * there, and lyric updates are scheduled again.
 */
package com.bririlix.childrensongs;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    SeekBarChangeListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
    {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar)
    {
        activity.stopLyricUpdates();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar)
    {
        // Stopped again before the null check, so lyric updates stay off when there is no player
        // to seek.
        activity.stopLyricUpdates();
        if (activity.mediaPlayer == null)
        {
            return;
        }
        int duration = activity.mediaPlayer.getDuration();
        int position = activity.percentOfValue(seekbar.getProgress(), duration);
        activity.mediaPlayer.seekTo(position);
        activity.scheduleLyricUpdate();
    }
}
