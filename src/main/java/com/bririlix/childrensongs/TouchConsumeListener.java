/*
 * Consumes every touch by returning true, so touches never reach the view's own onTouchEvent.
 */
package com.bririlix.childrensongs;

import android.view.MotionEvent;
import android.view.View;

final class TouchConsumeListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        return true;
    }
}
