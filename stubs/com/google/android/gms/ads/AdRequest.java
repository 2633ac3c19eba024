// Stand-in for the Google Mobile Ads SDK's ad request (com.google.android.gms.ads.AdRequest); no
// request leaves the device here, so it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
