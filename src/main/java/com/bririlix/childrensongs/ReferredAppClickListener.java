/*
 * Lets the user recommend the app. A tap builds a plain-text share whose subject joins a fixed
 * prefix, the app name and a fixed suffix, and whose body is a fixed phrase followed by the app's
 * store link; it then opens the system chooser.
 */
package com.bririlix.childrensongs;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

class ReferredAppClickListener implements android.view.View.OnClickListener {
    final SettingActivity activity;

    ReferredAppClickListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    @Override
    public void onClick(View view)
    {
        String subject = (new StringBuilder()).append("\u0628\u0631\u0646\u0627\u0645\u0647 ").append(activity.getString(R.string.app_name)).append(" - 2.4").toString();
        String s = (new StringBuilder()).append(" \u062A\u0631\u0627\u0646\u0647 \u0647\u0627\u06CC \u0632\u06CC\u0628\u0627 \u0628\u0631\u0627\u06CC \u06A9\u0648\u062F\u06A9\u0627\u0646\n").append(AppHelper.getPlayStoreUrl(activity.getApplicationContext())).toString();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        intent.putExtra("android.intent.extra.TEXT", s);
        Intent chooser = Intent.createChooser(intent, "\u0645\u0639\u0631\u0641\u06CC \u0627\u0632 \u0637\u0631\u06CC\u0642");
        activity.startActivity(chooser);
        // Logged once startActivity returns, whichever target the user picks and even if they back
        // out.
        FlurryAgent.logEvent("App_Referred", true);
    }
}
