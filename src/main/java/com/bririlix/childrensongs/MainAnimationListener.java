/*
 * Animation listener that, when the animation ends, stores the current time in lastInAppAdTime,
 * shows the player, and then either switches to the pending track or resumes the paused one. Start
 * and repeat events are ignored.
 */
package com.bririlix.childrensongs;

import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;

class MainAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;

    MainAnimationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.lastInAppAdTime = System.currentTimeMillis();

        activity.showPlayer();
        // The resume branch runs only when a player exists, is paused, and the pending track is
        // already current. Otherwise a differing pending track is played, for example current 2
        // and pending 5 plays track 5, and an already playing current track is left alone.
        if (activity.mediaPlayer == null || activity.mediaPlayer.isPlaying() || activity.currentTrack != activity.pendingTrack) {
            if (activity.currentTrack != activity.pendingTrack) {
                activity.currentTrack = activity.pendingTrack;
                activity.playTrack(activity.currentTrack);
            }
        } else  {
            activity.stopLyricUpdates();
            activity.mediaPlayer.start();
            activity.playPauseBigButton.setImageResource(R.drawable.nowplaying_pause_selector);
            activity.playPauseTopButton.setImageResource(R.drawable.img_btn_pause);
            activity.equalizerIcon.setVisibility(View.VISIBLE);
            activity.setAutoScroll(true);
            activity.scheduleLyricUpdate();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
