package com.bririlix.childrensongs;

import android.os.AsyncTask;

/**
 * Verifies a payment with the purchase server. Parameters: pay code, sku, device id.
 */
class FetchTask extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... params) {
        return RemoteFetcher.verify(params[0], params[1], params[2]);
    }
}
