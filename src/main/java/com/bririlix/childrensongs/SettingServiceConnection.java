/*
 * Tracks the market billing service binding for SettingActivity. On connect it wraps the binder
 * with MarketBillingService.Callback.asInterface and sets paymentChecked, and on disconnect it
 * clears both fields, so the helper and the flag change together.
 */
package com.bririlix.childrensongs;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import market.billing.service.remote.MarketBillingService;

class SettingServiceConnection implements ServiceConnection {

    final SettingActivity activity;

    SettingServiceConnection(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.marketServiceHelper = MarketBillingService.Callback.asInterface(service);
        activity.paymentChecked = true;
    }

    public void onServiceDisconnected(ComponentName name) {
        activity.marketServiceHelper = null;
        activity.paymentChecked = false;
    }
}
