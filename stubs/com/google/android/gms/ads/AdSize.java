// Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve. It holds only what
// the app calls: loads hand back an ad at once and nothing is drawn or fetched.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);

    final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
