/*
 * Checks on every scroll whether the bottom of the last child is at or above the visible bottom
 * and, if so, calls the listener. It fires again on each further scroll event at the end, not just
 * once.
 */
package com.bririlix.childrensongs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener when its content is scrolled to the end.
 */
public class InteractiveScrollView extends ScrollView {

    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    OnBottomReachedListener listener;

    public InteractiveScrollView(Context context) {
        super(context);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractiveScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        View content = getChildAt(getChildCount() - 1);
        if (content != null && listener != null
                && content.getBottom() - (getHeight() + getScrollY()) <= 0) {
            listener.onBottomReached();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnBottomReachedListener(OnBottomReachedListener listener) {
        this.listener = listener;
    }
}
