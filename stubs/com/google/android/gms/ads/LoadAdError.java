// Stand-in for the Google Mobile Ads SDK, which Maven Central does not serve. It holds only what
// the app calls: loads hand back an ad at once and nothing is drawn or fetched.
package com.google.android.gms.ads;

public class LoadAdError {
}
