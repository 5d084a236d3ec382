// Stand-in for the Adapty SDK (io.adapty:android-sdk, not served by the registry): the result of an Adapty call,
// either a Success with its value or an Error with its AdaptyError.
package com.adapty.utils;

import com.adapty.errors.AdaptyError;

public abstract class AdaptyResult<T> {

    private AdaptyResult() {
    }

    public static final class Success<T> extends AdaptyResult<T> {

        private final T value;

        public Success(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }

    public static final class Error<T> extends AdaptyResult<T> {

        private final AdaptyError error;

        public Error(AdaptyError error) {
            this.error = error;
        }

        public AdaptyError getError() {
            return error;
        }
    }
}
