package com.bririlix.childrensongs;

class ProgressUpdateRunnable implements Runnable {
    final MainActivity activity;

    ProgressUpdateRunnable(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    @Override
    public void run()
    {
        if (activity.mediaPlayer != null)
        {
            long l = activity.mediaPlayer.getDuration();
            long l1 = activity.mediaPlayer.getCurrentPosition();
            activity.elapsedTime.setText((new StringBuilder()).append("").append(activity.formatDuration(l1)).toString());
            int i = activity.percentage(l1, l);
            activity.songProgress.setProgress(i);
        }
        activity.lyricHandler2.postDelayed(this, 100L);
    }
}
