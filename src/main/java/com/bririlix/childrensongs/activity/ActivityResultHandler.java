/*
 * Groups two empty nested interfaces with a release method and a handleResult method that takes an
 * activity request code, result code and returned Intent.
 */
package com.bririlix.childrensongs.activity;

import android.content.Intent;

/**
 * Handles activity results.
 */
public class ActivityResultHandler {

	public interface Handler2 {
	}

	public interface Listener {
	}

	public void release() {
		throw null;
	}

	public boolean handleResult(int requestCode, int resultCode, Intent data) {
		throw null;
	}

}
