/*
 * Self-rescheduling UI loop that runs every 100 ms on progressHandler. Each run shows the current
 * play position as text and sets the progress bar to the value activity.percentage returns for
 * position and duration.
 */
package com.bririlix.childrensongs;

class ProgressUpdateRunnable implements Runnable {
    final MainActivity activity;

    ProgressUpdateRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if (activity.mediaPlayer != null)
        {
            long durationMs = activity.mediaPlayer.getDuration();
            long positionMs = activity.mediaPlayer.getCurrentPosition();
            activity.elapsedTime.setText(activity.formatDuration(positionMs));
            int progress = activity.percentage(positionMs, durationMs);
            activity.songProgress.setProgress(progress);
        }
        // Reposted even when no player exists, so the loop keeps running until it is removed from
        // progressHandler.
        activity.progressHandler.postDelayed(this, 100L);
    }
}
