// Stand-in for the Adapty SDK (io.adapty:android-sdk, not served by the registry): how much the SDK logs.
package com.adapty.utils;

public enum AdaptyLogLevel {
    VERBOSE
}
