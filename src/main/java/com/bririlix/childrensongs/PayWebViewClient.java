/*
 * Drives the payment web view. Every navigation goes through the activity's handleUrl, and the
 * activity's title text, currentUrl and sslInfo follow the page that has loaded. Links load inside
 * this same web view, except a URL containing "exit_page", which triggers the activity's back
 * action instead. A host lookup failure replaces the page with a built-in HTML notice; other load
 * errors and SSL errors get the default WebViewClient handling.
 */
package com.bririlix.childrensongs;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PayWebViewClient extends WebViewClient {
    final PayActivity activity;

    PayWebViewClient(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // handleUrl also runs in onPageStarted, so it can see the same URL twice for one load.
        this.activity.handleUrl(url);
        this.activity.titleText.setText(webView.getTitle());
        this.activity.currentUrl = url;
        super.onPageFinished(webView, url);
        // Setting the view to GONE and then back to VISIBLE makes it be laid out and drawn again
        // once the page has finished.
        this.activity.webView.setVisibility(View.GONE);
        this.activity.webView.setVisibility(View.VISIBLE);
        try {
            // On KITKAT_WATCH (API 20) and below, sslInfo is a fixed resource string; on newer
            // levels it is the text of the page certificate.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH)
                this.activity.sslInfo = this.activity.getString(R.string.hamrahpay_secure);
            else
                this.activity.sslInfo = webView.getCertificate().toString();
            return;
        } catch (Exception e) {
            // getCertificate returns null for a page without a certificate, such as plain HTTP, so
            // toString throws and the fixed string is used.
            this.activity.sslInfo = this.activity.getString(R.string.hamrahpay_secure);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.activity.handleUrl(url);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Only ERROR_HOST_LOOKUP gets the inline notice; loadData swaps the current content for a
        // small right-aligned HTML message.
        if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
            webView.loadData("<html><head><meta charset=\"utf-8\" /><style>body{font-family:tahoma;font-size:13px;directin:rtl;text-align:right}</style></head><body><div style=\"color: #a94442;background-color: #f2dede;border-color: #ebccd1;margin:5px; padding:8px\">متاسفانه اشکالی در ارتباط با بانک به وجود آمده است . لطفا دقایقی دیگر مجددا تلاش بفرمایید.</div></body></html>", "text/html", "utf-8");
        }
        else {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {

        // This API 23 overload is also called for subresources, so a host lookup failure on any
        // request, not only the main page, replaces the page with the notice.
        if (error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP) {
            webView.loadData("<html><head><meta charset=\"utf-8\" /><style>body{font-family:tahoma;font-size:13px;directin:rtl;text-align:right}</style></head><body><div style=\"color: #a94442;background-color: #f2dede;border-color: #ebccd1;margin:5px; padding:8px\">متاسفانه اشکالی در ارتباط با بانک به وجود آمده است . لطفا دقایقی دیگر مجددا تلاش بفرمایید.</div></body></html>", "text/html", "utf-8");
        }
        else {
            super.onReceivedError(webView, request, error);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslHandler, SslError error) {
        // The default WebViewClient handling cancels the load when the certificate has an error.
        super.onReceivedSslError(webView, sslHandler, error);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.N)
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest paramWebResourceRequest) {
        Uri localUri = paramWebResourceRequest.getUrl();
        // handleUrl sees every URL in this overload, including exit_page URLs, because it runs
        // before the check.
        this.activity.handleUrl(localUri.toString());
        // The match is a plain substring test, so "exit_page" anywhere in the URL, including the
        // query, leaves the page.
        if (localUri.toString().contains("exit_page")) {
            this.activity.onBackPressed();
            return true;
        }

        // Loading the URL here and returning true keeps navigation in this web view; getTitle
        // right after loadUrl still returns the previous page's title, and onPageFinished corrects
        // it later.
        webView.loadUrl(localUri.toString());
        this.activity.titleText.setText(webView.getTitle());
        this.activity.currentUrl = localUri.toString();
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // In this older overload handleUrl runs after loadUrl and is skipped for exit_page URLs,
        // unlike the API 24 overload above.
        if (url.contains("exit_page")) {
            this.activity.onBackPressed();
            return true;
        }
        webView.loadUrl(url);
        this.activity.handleUrl(url);
        this.activity.titleText.setText(webView.getTitle());
        this.activity.currentUrl = url;
        return true;
    }
}
