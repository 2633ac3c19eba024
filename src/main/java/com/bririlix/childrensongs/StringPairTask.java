/*
 * Background task that passes its first two execute arguments to RemoteFetcher.fetch and returns
 * the resulting string.
 */
package com.bririlix.childrensongs;

import android.os.AsyncTask;

class StringPairTask extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... paramArrayOfString) {
        // If execute gets fewer than two arguments, this indexing throws
        // ArrayIndexOutOfBoundsException.
        return RemoteFetcher.fetch(paramArrayOfString[0], paramArrayOfString[1]);
    }
}
