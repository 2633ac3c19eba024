/*
 * Mirrors web page loading progress in the payment activity, showing a progress bar in place of
 * the divider while a page loads and restoring the divider when loading completes.
 */
package com.bririlix.childrensongs;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final PayActivity activity;

    ProgressWebChromeClient(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        // Below 100 the bar replaces the divider and shows the percentage, so 45 shows the bar at
        // 45; at 100 the bar hides and the divider returns.
        if (newProgress < 100) {
            this.activity.divider.setVisibility(View.GONE);
            this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.progressBar.setProgress(newProgress);
        } else {
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.divider.setVisibility(View.VISIBLE);
        }
    }
}
