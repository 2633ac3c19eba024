package com.bririlix.childrensongs;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
    final PayWebViewClient client;
    final SslErrorHandler sslHandler;

    SslProceedListener(PayWebViewClient paramPayWebViewClient, SslErrorHandler paramSslErrorHandler) {
        this.client = paramPayWebViewClient;
        this.sslHandler = paramSslErrorHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.sslHandler.proceed();
    }
}
