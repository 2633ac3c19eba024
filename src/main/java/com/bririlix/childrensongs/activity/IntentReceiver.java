/*
 * A BroadcastReceiver subclass that overrides onReceive and declares an empty nested Callback
 * interface.
 */
package com.bririlix.childrensongs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IntentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		throw null;
	}

	public interface Callback {
	}
	
}
