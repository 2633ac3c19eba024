/*
 * Runs RemoteFetcher.check on a background thread with the first two string arguments, so callers
 * must pass at least two.
 */
package com.bririlix.childrensongs;

import android.os.AsyncTask;

class StringFetchTask extends AsyncTask<String, Integer, String> {

    StringFetchTask() {
    }

    protected String doInBackground(String... params) {
        return RemoteFetcher.check(params[0], params[1]);
    }
}
