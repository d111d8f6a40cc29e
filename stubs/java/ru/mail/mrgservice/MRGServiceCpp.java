/*
 * Stand-in for the MRGS SDK's native bridge (not served): its thread helper type and the place for
 * the helper the game activity hands it.
 */
package ru.mail.mrgservice;

public class MRGServiceCpp {
  public static ThreadHelper threadHelper;

  public interface ThreadHelper {
    void runOnNecessaryThread(Runnable runnable);
  }
}
