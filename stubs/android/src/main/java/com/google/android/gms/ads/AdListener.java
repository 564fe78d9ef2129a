// Stand-in for Google Mobile Ads (not served here): the ad events' listener; no event is ever reported.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
