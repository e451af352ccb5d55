/*
 * Stand-in for Mobile Ads' request, which the stand-in interstitial ignores.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
