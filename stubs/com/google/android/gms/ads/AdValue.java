// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): the revenue of one paid ad event.
// The stand-in ads earn nothing and never report one, so only callers' code and tests create one.
package com.google.android.gms.ads;

public final class AdValue {

    private final long valueMicros;
    private final String currencyCode;

    public AdValue(long valueMicros, String currencyCode) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
