/*
 * Rotates the slideshow's views left by one each time the countdown finishes. It then shows the
 * front two, hides the rest, fades the first out and the second in, and restarts the same
 * countdown, repeating until the slideshow cancels the timer.
 */
package com.bririlix.childrensongs.slideshow;

import android.view.View;

class ViewRotationTimer extends IntervalTimer {
	
	final SlideShow owner;

	ViewRotationTimer(SlideShow owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}	
	
	@Override
	public void onTick(long millisUntilFinished) { }

	@Override
	public void onFinish() {
        
        View temp = owner.views[0];
        
        int i = 0;
        // Left rotation, so [a,b,c] becomes [b,c,a]. After the loop, i is the last index, which
        // receives the old first view.
        for (i = 0; i < owner.views.length - 1; i++) { 
        	owner.views[i] = owner.views[i + 1];
        }
        
        owner.views[i] = temp;
          
        //Show first two views
        owner.views[0].setVisibility(View.VISIBLE);
        owner.views[1].setVisibility(View.VISIBLE);
        
        //Hide all other views
        for (i = 2; i < owner.views.length; i++) {
        	owner.views[i].setVisibility(View.GONE);
        }

        //Start animations
        owner.views[0].startAnimation(owner.fadeOut(owner.duration));
        owner.views[1].startAnimation(owner.fadeIn(owner.duration));
          
        // The fading-in view is raised above the fading-out one so it is drawn on top.
        owner.views[1].bringToFront();
        
        // Restarting the shared timer from its own finish repeats the rotation every interval.
        owner.timer.start();
	}
	
}
