/*
 * Shrinks the text size whenever the view's size or its text changes. fitText lays the text out
 * with a copy of the paint at falling sizes, 1 px at a time, and keeps the first size whose layout
 * fits both the height and the line limit. maxTextSize is the ceiling each fit starts from, so
 * shorter text can grow back to it.
 */
package com.bririlix.childrensongs.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text, from the size the layout gives down to 8sp, until the text
 * fits its box and its line limit.
 */
public class AutoResizeTextView extends TextView {

    float maxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Only outside calls reach this method. fitText calls super.setTextSize, so its own
        // shrinking never lowers the ceiling.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitText(w, h);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Before the first layout the width is 0 and fitText returns at once; onSizeChanged fits
        // the text later.
        fitText(getWidth(), getHeight());
    }

    void fitText(int width, int height) {
        int textWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int textHeight = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // maxTextSize is still 0 when the TextView constructor sets the first text, before this
        // class's constructor body has run.
        if (textWidth <= 0 || textHeight <= 0 || maxTextSize == 0) {
            return;
        }
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8,
                getResources().getDisplayMetrics());
        // A copy, so trial sizes never touch the paint the view draws with.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        while (size > minSize) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, textWidth,
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), true);
            if (layout.getHeight() <= textHeight && layout.getLineCount() <= getMaxLines()) {
                break;
            }
            // Worked case: a 48.5 px ceiling with an 8sp floor of 21 px tries 48.5, 47.5 … 21.5,
            // stops at 20.5, and Math.max below raises that to 21.
            size--;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minSize));
    }
}
