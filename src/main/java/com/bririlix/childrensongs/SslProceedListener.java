/*
 * Dialog button handler for a certificate error prompt; it tells the held SslErrorHandler to
 * proceed, so the page keeps loading despite the certificate error.
 */
package com.bririlix.childrensongs;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
    final PayWebViewClient client;
    final SslErrorHandler sslHandler;

    SslProceedListener(PayWebViewClient client, SslErrorHandler sslHandler) {
        this.client = client;
        this.sslHandler = sslHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.sslHandler.proceed();
    }
}
