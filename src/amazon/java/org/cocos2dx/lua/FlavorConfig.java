/*
 * The amazon store flavour's build values (mvn -Pamazon). The ids are placeholders.
 */
package org.cocos2dx.lua;

public class FlavorConfig {
  public static final String STORE = "amazon";
  public static final String SUPERSONIC_APP_KEY = "amazon-supersonic-app-key";
  public static final String MRGS_APP_ID = "amazon-mrgs-app-id";
  public static final String FB_APP_ID = "amazon-fb-app-id";

  public static int getStoreID() {
    return 2;
  }
}
