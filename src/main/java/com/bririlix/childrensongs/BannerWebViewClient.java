/*
 * WebView client that hands some links to other apps. URLs containing "market:" or "external_url"
 * are opened through an ACTION_VIEW intent started from the settings activity, and every other URL
 * loads inside the WebView.
 */
package com.bririlix.childrensongs;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BannerWebViewClient extends WebViewClient {
    final SettingActivity settingActivity;

    BannerWebViewClient(SettingActivity settingActivity) {
        super();
        this.settingActivity = settingActivity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {

        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {

        // This is a substring match, so the markers may appear anywhere in the URL, not just in
        // its scheme. Returning true blocks the in-view load even when no activity accepted the
        // intent and the exception was only printed.
        if ((url.contains("market:") || url.contains("external_url"))) {
            Uri uri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            try {

                settingActivity.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return true;
        }

        return false;

    }


}
