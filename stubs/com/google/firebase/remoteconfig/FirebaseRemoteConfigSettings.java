// Stand-in for Firebase Remote Config (firebase-config, not served by the registry): fetch settings.
// The stand-in never fetches, so they keep no values.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static final class Builder {

        /**
         * The interval is dropped; Firebase keeps it in the built settings.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
