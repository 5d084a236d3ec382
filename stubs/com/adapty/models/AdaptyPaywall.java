// Stand-in for the Adapty SDK (io.adapty:android-sdk, not served by the registry): a paywall.
// The stand-in has none to give, so callers only pass it along.
package com.adapty.models;

public final class AdaptyPaywall {
}
