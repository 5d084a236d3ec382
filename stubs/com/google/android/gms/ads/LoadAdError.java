// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): the error of a failed ad load.
// The stand-in ads always load, so only callers' code and tests create one.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
