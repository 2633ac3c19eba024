/*
 * Builds the pay address from the intent extras and loads it in a WebView. handleUrl is the normal
 * way out: when a loaded address is the server's return address, finishWithResult sends the extras
 * back with RESULT_OK. Pressing back only asks for confirmation in a dialog.
 */
package com.bririlix.childrensongs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The pay page: a web page of the purchase server for the sku, device id and pay code it is
 * given. Leaving it returns the three to BuyActivityHamrahPay, which verifies the payment.
 */
public class PayActivity extends AppCompatActivity {
    WebView webView;
    TextView titleText;
    ProgressBar progressBar;
    View divider;
    /**
     * Holds the address loaded in onCreate.
     */
    String currentUrl = "";
    String sslInfo = "";
    private String payCode;
    private String deviceId;
    private String sku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity);
        payCode = getIntent().getStringExtra("PayCode");
        deviceId = getIntent().getStringExtra("device_id");
        sku = getIntent().getStringExtra("sku");

        webView = findViewById(R.id.webView);
        titleText = findViewById(R.id.titleText);
        progressBar = findViewById(R.id.progressBar);
        divider = findViewById(R.id.divider);
        findViewById(R.id.btn_info).setOnClickListener(new PageInfoClickListener(this));

        webView.setWebViewClient(new PayWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        // Each name/value pair becomes an encoded query parameter after server_url plus the path,
        // e.g. …/purchase/pay?pay_code=P&sku=S&device_id=D.
        currentUrl = RemoteFetcher.address("purchase/pay", "pay_code", payCode, "sku", sku, "device_id", deviceId);
        webView.loadUrl(currentUrl);
    }

    /**
     * The pay page sends the user back to the app through its return address.
     */
    void handleUrl(String url) {
        // The isFinishing check stops a second load of the return address from setting the result
        // and finishing again.
        if (url != null && url.contains("purchase/pay/return") && !isFinishing()) {
            finishWithResult();
        }
    }

    @Override
    public void onBackPressed() {
        ExitConfirmListener listener = new ExitConfirmListener(this);
        new AlertDialog.Builder(this)
                .setMessage("از صفحه پرداخت خارج می شوید؟")
                .setPositiveButton("بله", listener)
                .setNegativeButton("خیر", listener)
                .show();
    }

    void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("sku", sku);
        data.putExtra("device_id", deviceId);
        // The result key is "pay_code", while the incoming extra was "PayCode"; whoever reads the
        // result must use the outgoing names.
        data.putExtra("pay_code", payCode);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so this screen's text views get that library's font
        // handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
