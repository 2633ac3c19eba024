package com.bririlix.childrensongs;

import android.view.View;

class ScrollLayoutListener implements View.OnLayoutChangeListener {

    final MainActivity activity;

    ScrollLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A new lyric or a new size moves the end of the text, so the auto scroll forgets where it
     * stopped last; the scroll view's bottom listener finds the end again.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        activity.scrollStopY = 0;
    }
}
