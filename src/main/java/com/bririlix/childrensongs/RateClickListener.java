package com.bririlix.childrensongs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class RateClickListener implements View.OnClickListener {

    final SettingActivity activity;

    RateClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    /**
     * Opens this package's store page through a market: URI. If no app handles it, startActivity
     * throws and a message is shown instead.
     */
    public void onClick(View v) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(i);
        } catch (Exception e) {
            activity.appUtils.showToastMessage("\u0645\u0627\u0631\u06a9\u062a\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f!", Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }
}
