/*
 * Stand-in for the MCGameCenter library's native bridge (not served): only the thread helper that
 * the game activity hands it.
 */
package com.my.mcgc;

import com.my.mcsocial.MCSocialThreadHelper;

public class MCGameCenterCpp {
  public static MCSocialThreadHelper threadHelper;
}
