/*
 * Declares one call to turn the app on and one to turn it off.
 */
package com.renravia.mobilehotspot.common.mainlEnableDisable;

public interface EnableDisAble {
    void enableAPP();
    void disableAPP();
}
