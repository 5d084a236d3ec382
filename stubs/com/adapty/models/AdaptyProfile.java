// Stand-in for the Adapty SDK (io.adapty:android-sdk, not served by the registry): a user's profile,
// with access levels by id and non-subscription purchases by vendor product id.
package com.adapty.models;

import com.adapty.utils.ImmutableList;
import com.adapty.utils.ImmutableMap;

public final class AdaptyProfile {

    private final ImmutableMap<String, AccessLevel> accessLevels;
    private final ImmutableMap<String, ImmutableList<NonSubscription>> nonSubscriptions;

    public AdaptyProfile(ImmutableMap<String, AccessLevel> accessLevels,
                         ImmutableMap<String, ImmutableList<NonSubscription>> nonSubscriptions) {
        this.accessLevels = accessLevels;
        this.nonSubscriptions = nonSubscriptions;
    }

    public ImmutableMap<String, AccessLevel> getAccessLevels() {
        return accessLevels;
    }

    public ImmutableMap<String, ImmutableList<NonSubscription>> getNonSubscriptions() {
        return nonSubscriptions;
    }

    public static final class AccessLevel {

        private final boolean active;

        public AccessLevel(boolean active) {
            this.active = active;
        }

        public boolean isActive() {
            return active;
        }
    }

    /** One purchase of a product that is not a subscription. Callers only count them. */
    public static final class NonSubscription {
    }
}
