// Stand-in for the Adapty SDK (io.adapty:android-sdk, not served by the registry): the kinds of Adapty errors.
// The two that callers test for, and the one the stand-in itself reports.
package com.adapty.errors;

public enum AdaptyErrorCode {
    USER_CANCELED,
    ITEM_ALREADY_OWNED,
    BILLING_SERVICE_UNAVAILABLE
}
