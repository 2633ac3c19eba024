/*
 * Cycles through layered drawables, holding each one for a pause period and then cross-fading into
 * the next, wrapping from the last back to the first. start() sets the timing and state and must
 * be called before the first draw, because draw switches on that state. Each draw advances the
 * state from elapsed uptime and then calls invalidateSelf, so drawing repeats continuously.
 */
package com.bririlix.childrensongs.slideshow;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;

public class CrossfadeDrawable extends LayerDrawable
        implements Drawable.Callback {
    protected long startTime;
    protected long duration;
    protected int startAlpha;
    protected int endAlpha;
    protected int alpha = 0;
    protected long pauseDuration;
    protected Drawable[] drawables;
    protected int index;
    protected State state;

    protected enum State {
        STARTING, PAUSED, RUNNING
    }


    public CrossfadeDrawable(Drawable[] drawables) {
        super(drawables);
        this.drawables = drawables;
    }


    public void start(int duration, int pausePeriod) {
        startAlpha = 0;
        endAlpha = 255; // 100% opaque
        this.duration = duration;
        pauseDuration = pausePeriod;
        startTime = SystemClock.uptimeMillis();
        state = State.PAUSED;
        index = 0;
        invalidateSelf();
    }

    // Draws the current drawable, cross-fading into the next one while running
    @Override
    public void draw(Canvas canvas) {
        boolean done = true;

        switch (state) {
            case PAUSED:
                // While PAUSED, startTime marks the start of the pause. Once pauseDuration has
                // elapsed, it is reset to mark the start of the fade.
                if (((SystemClock.uptimeMillis() - startTime) < pauseDuration)) done = true;
                else {
                    done = false;
                    startTime = SystemClock.uptimeMillis();
                    state = State.RUNNING;
                }

                break;
            case STARTING:
                state = State.RUNNING;
                done = false;
                break;
        }

        if (startTime >= 0) {
            // This is the fraction of the fade elapsed, clamped to 1. For example, a duration of
            // 1000 with 250 ms elapsed gives 0.25 and alpha 0 + 0.25 * 255 = 63.
            float normalized = (float) (SystemClock.uptimeMillis() - startTime) / duration;
            done = normalized >= 1f;
            normalized = Math.min(normalized, 1f);
            alpha = (int) (startAlpha + normalized * (endAlpha - startAlpha));
        }

        if (state == State.RUNNING) {
            // Wraps to index 0 after the last drawable.
            int nextIndex = index + 1 < drawables.length ? index + 1 : 0;
            Drawable from = getDrawable(index);
            Drawable to = getDrawable(nextIndex);

            // The outgoing drawable fades out as the incoming one fades in. Each alpha is put back
            // to 255 after drawing so it does not persist into later draws.
            from.setAlpha(255 - alpha);
            from.draw(canvas);
            from.setAlpha(255);

            if (alpha > 0) {
                to.setAlpha(alpha);
                to.draw(canvas);
                to.setAlpha(255);
            }

            // When the fade completes, the next drawable becomes current and a new pause starts
            // from now.
            if (done) {
                index = nextIndex;
                startTime = SystemClock.uptimeMillis();
                state = State.PAUSED;
            }
        } else {
            getDrawable(index).draw(canvas);
        }

        invalidateSelf();
    }
}
