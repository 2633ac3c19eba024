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

    PayWebViewClient(PayActivity paramPayActivity) {
        this.activity = paramPayActivity;
    }

    @Override
    public void onPageFinished(WebView paramWebView, String url) {
        this.activity.handleUrl(url);
        this.activity.titleText.setText(paramWebView.getTitle());
        this.activity.currentUrl = url;
        super.onPageFinished(paramWebView, url);
        this.activity.webView.setVisibility(View.GONE);
        this.activity.webView.setVisibility(View.VISIBLE);
        try {
            if (Build.VERSION.SDK_INT <= 20)
                this.activity.pendingMessage = this.activity.getString(R.string.hamrahpay_secure);
            else
                this.activity.pendingMessage = paramWebView.getCertificate().toString();
            return;
        } catch (Exception localException) {
            this.activity.pendingMessage = this.activity.getString(R.string.hamrahpay_secure);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        this.activity.handleUrl(url);
        super.onPageStarted(webView, url, favicon);
    }

    @Override
    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {
        if (paramInt == -2) {
            String str1 = "<html><head><meta charset=\"utf-8\" /><style>body{font-family:tahoma;font-size:13px;directin:rtl;text-align:right}</style></head><body><div style=\"color: #a94442;background-color: #f2dede;border-color: #ebccd1;margin:5px; padding:8px\">متاسفانه اشکالی در ارتباط با بانک به وجود آمده است . لطفا دقایقی دیگر مجددا تلاش بفرمایید.</div></body></html>";
            String str2 = "text/html";
            String str3 = "utf-8";
            paramWebView.loadData(str1, str2, str3);
        }
        else {
            super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        }
    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView paramWebView, WebResourceRequest paramWebResourceRequest, WebResourceError paramWebResourceError) {

        if (paramWebResourceError.getErrorCode() == -2) {
            String str1 = "<html><head><meta charset=\"utf-8\" /><style>body{font-family:tahoma;font-size:13px;directin:rtl;text-align:right}</style></head><body><div style=\"color: #a94442;background-color: #f2dede;border-color: #ebccd1;margin:5px; padding:8px\">متاسفانه اشکالی در ارتباط با بانک به وجود آمده است . لطفا دقایقی دیگر مجددا تلاش بفرمایید.</div></body></html>";
            String str2 = "text/html";
            String str3 = "utf-8";
            paramWebView.loadData(str1, str2, str3);
        }
        else {
            super.onReceivedError(paramWebView, paramWebResourceRequest, paramWebResourceError);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslHandler, SslError error) {
        super.onReceivedSslError(webView, sslHandler, error);
    }

    @Override
    @TargetApi(24)
    public boolean shouldOverrideUrlLoading(WebView paramWebView, WebResourceRequest paramWebResourceRequest) {
        Uri localUri = paramWebResourceRequest.getUrl();
        this.activity.handleUrl(localUri.toString());
        if (localUri.toString().contains("exit_page")) {
            this.activity.onBackPressed();
            return true;
        }

        paramWebView.loadUrl(localUri.toString());
        this.activity.titleText.setText(paramWebView.getTitle());
        this.activity.currentUrl = localUri.toString();
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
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
