// Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve. It holds only what
// the app calls: loads hand back an ad at once and nothing is drawn or fetched.
package com.google.android.gms.ads;

import android.app.Activity;

/**
 * What the interstitial and app-open ads share: the unit id they were loaded for, and a show that
 * draws nothing.
 */
public class FullScreenAd {
    private final String adUnitId;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void show(Activity activity) {
    }
}
