/*
 * Dialog button handler for a certificate error prompt: it cancels the pending load through the
 * held SslErrorHandler, then triggers the payment activity's back action.
 */
package com.bririlix.childrensongs;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
    final PayWebViewClient client;
    final SslErrorHandler sslHandler;

    SslCancelListener(PayWebViewClient client, SslErrorHandler sslHandler) {
        this.client = client;
        this.sslHandler = sslHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The handler is cancelled before going back, so the load is settled before the activity
        // reacts to the back action.
        this.sslHandler.cancel();
        this.client.activity.onBackPressed();
    }
}
