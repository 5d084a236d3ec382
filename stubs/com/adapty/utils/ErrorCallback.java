// Stand-in for the Adapty SDK (io.adapty:android-sdk, not served by the registry): receives the end of an Adapty call
// that has no value: null when it succeeded, else its error.
package com.adapty.utils;

import com.adapty.errors.AdaptyError;

public interface ErrorCallback {

    void onResult(AdaptyError error);
}
