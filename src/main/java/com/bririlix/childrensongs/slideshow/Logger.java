package com.bririlix.childrensongs.slideshow;

/**
 * Logging hooks; the calls have no effect.
 */
public class Logger {

	/**
	 * Discards the message.
	 */
	public static void log(String message) {
	}
	
	public static void logWithTag(String tag, String message) {
	}
    	
	public static void logDebug(String tag, String message) {
	}

	public static void logInfo(String tag, String message) {
	}
}
