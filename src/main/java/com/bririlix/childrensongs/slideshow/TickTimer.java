package com.bririlix.childrensongs.slideshow;

import android.os.CountDownTimer;

/**
 * Forwards CountDownTimer callbacks to the owning IntervalTimer.
 */
class TickTimer extends CountDownTimer {
	
	final IntervalTimer owner;

	TickTimer(IntervalTimer owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);		
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		// finished is set before owner.onFinish, so a restart from that call clears it again.
		owner.finished = true;
		owner.onFinish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The remaining time is updated before the owner's onTick, so that callback sees the
		// current value.
		owner.setRemaining(millisUntilFinished);
		owner.onTick(millisUntilFinished);
	}

}
