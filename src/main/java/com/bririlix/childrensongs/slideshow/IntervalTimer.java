package com.bririlix.childrensongs.slideshow;

import android.os.CountDownTimer;

/**
 * Wraps a TickTimer and records the millis remaining on each tick; subclasses supply onTick and
 * onFinish.
 */
public abstract class IntervalTimer {
	
	private CountDownTimer timer;
	boolean finished;
	private long remaining;
	private long interval;


	/**
	 * @param millisInFuture In millis the timer starts at
	 * @param countDownInterval In millis the minus interval
	 * @see CountDownTimer
	 * @see TickTimer
	 */
	public IntervalTimer(long millisInFuture, long countDownInterval) {
		
		this.remaining = millisInFuture;
		this.interval = countDownInterval;
		resetTimer(remaining, interval);
		
	}

	/**
	 * Cancels any previous timer before replacing it, so two countdowns never share this owner.
	 */
	private void resetTimer(long millisInFuture, long countDownInterval) {
		if (timer != null) {
			try {
				timer.cancel();
			} catch(Exception ignore) { }
		}
		timer = new TickTimer(this, millisInFuture, countDownInterval);
		finished = false;
	}
	
	
	/**
	 * Internally called on every tick as timer counts down.
	 */
	final void setRemaining(long remaining) {
		this.remaining = remaining;
	}

	/**
	 * Cancels the timer.
	 * Forwarded to {@link CountDownTimer#cancel()}
	 */
	public void cancel() {
		if (timer != null) {
			try {
				timer.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Called on every tick with the millis left until finish.
	 */
	public abstract void onTick(long millisUntilFinished);
	
	
	/**
	 * @return true if the timer has finished.
	 */
	public boolean isFinished() {
		return finished;
	}

	/**
	 * Called on finish.
	 * @see CountDownTimer#onFinish()
	 */
	public abstract void onFinish();



	/**
	 * Counts down again from the full millisInFuture given at construction; remaining is not used
	 * to resume.
	 */
	public void start() {
		timer.start();
		
		finished = false;
	}

}
