package com.bririlix.childrensongs;

import android.widget.SeekBar;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final MainActivity activity;

    SeekBarChangeListener(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    /**
     * Intentionally empty: seeking happens only when the drag ends, not on every progress step.
     */
    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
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
        // Updates stay stopped when there is no player, because rescheduling happens only after a
        // seek.
        activity.stopLyricUpdates();
        if (activity.mediaPlayer == null)
        {
            return;
        }
        int i = activity.mediaPlayer.getDuration();
        i = activity.percentOfValue(seekbar.getProgress(), i);
        activity.mediaPlayer.seekTo(i);
        activity.scheduleLyricUpdate();
    }
}
