/*
 * When the lyric scroll view reaches its bottom, saves its current scroll Y in scrollStopY and
 * then calls the activity's stopScrolling.
 */
package com.bririlix.childrensongs;

import com.bririlix.childrensongs.view.InteractiveScrollView;

class ScrollListener implements InteractiveScrollView.OnBottomReachedListener {

    final MainActivity activity;

    ScrollListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBottomReached() {

        activity.scrollStopY = activity.lyricScroll.getScrollY();
        activity.stopScrolling();
    }
}
