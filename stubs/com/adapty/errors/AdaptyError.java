// Stand-in for the Adapty SDK (io.adapty:android-sdk, not served by the registry): an error with its Adapty error code.
package com.adapty.errors;

public class AdaptyError extends Exception {

    private final AdaptyErrorCode adaptyErrorCode;

    public AdaptyError(AdaptyErrorCode adaptyErrorCode, String message) {
        super(message);
        this.adaptyErrorCode = adaptyErrorCode;
    }

    public AdaptyErrorCode getAdaptyErrorCode() {
        return adaptyErrorCode;
    }
}
