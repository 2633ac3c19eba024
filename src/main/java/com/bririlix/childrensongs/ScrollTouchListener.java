/*
 * Watches touches on the lyric view without consuming them. A move or scroll event calls
 * syncScrolling, but only when no scroll timer exists and wasPlaying is set.
 */
package com.bririlix.childrensongs;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {

    final MainActivity activity;
    float startY;

    ScrollTouchListener(MainActivity activity) {

        this.activity = activity;
        startY = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN:

                startY = event.getY();

                break;
            case MotionEvent.ACTION_UP:

                if (startY == event.getY()) {

                    event.getY();
                    v.getBottom();
                    v.getTop();
                }

                break;
            case MotionEvent.ACTION_SCROLL:
            case MotionEvent.ACTION_MOVE:

                if (activity.scrollTimer == null) {

                    if (activity.wasPlaying) {

                        activity.syncScrolling();
                    }
                }
                break;
        }
        // Returning false leaves every event to the view itself, so its normal touch scrolling
        // still takes place.
        return false;
    }
}
