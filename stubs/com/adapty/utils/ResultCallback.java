// Stand-in for the Adapty SDK (io.adapty:android-sdk, not served by the registry): receives the result of an Adapty call.
package com.adapty.utils;

public interface ResultCallback<T> {

    void onResult(AdaptyResult<T> result);
}
