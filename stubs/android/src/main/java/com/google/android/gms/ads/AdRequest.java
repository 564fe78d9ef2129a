// Stand-in for Google Mobile Ads (not served here): a request that AdView takes and never sends.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
