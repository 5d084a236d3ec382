// Stand-in for Google Mobile Ads (play-services-ads, not served by the registry): the request configuration
// that MobileAds.setRequestConfiguration takes. Nothing reads it back, so it keeps no values.
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static final class Builder {

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
