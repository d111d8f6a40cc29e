/*
 * The google store flavour's build values (the default build). The ids are placeholders.
 */
package org.cocos2dx.lua;

public class FlavorConfig {
  public static final String STORE = "google";
  public static final String SUPERSONIC_APP_KEY = "google-supersonic-app-key";
  public static final String MRGS_APP_ID = "google-mrgs-app-id";
  public static final String FB_APP_ID = "google-fb-app-id";

  public static int getStoreID() {
    return 1;
  }
}
