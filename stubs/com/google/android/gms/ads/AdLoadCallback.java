// Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve. It holds only what
// the app calls: loads hand back an ad at once and nothing is drawn or fetched.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    /**
     * Hands the loaded ad back on the main thread, after the caller's current work, as a real load
     * does.
     */
    public void deliver(AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> onAdLoaded(ad));
    }
}
