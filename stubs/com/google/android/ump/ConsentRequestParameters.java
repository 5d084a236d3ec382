// Stand-in for Google's User Messaging Platform (UMP, not served by the registry): request
// parameters, which the app leaves at their defaults.
package com.google.android.ump;

public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
