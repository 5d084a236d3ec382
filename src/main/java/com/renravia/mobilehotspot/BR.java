/*
 * Data binding field IDs for the app; the only entry, _all, has the value 0.
 */
package com.renravia.mobilehotspot;

public class BR {
  public static final int _all = 0;

}
