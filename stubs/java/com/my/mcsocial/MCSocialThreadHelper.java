/*
 * Stand-in for the MCSocial library's thread helper (not served): what runs a Runnable on the
 * thread the library needs.
 */
package com.my.mcsocial;

public interface MCSocialThreadHelper {
  void runOnNecessaryThread(Runnable runnable);
}
