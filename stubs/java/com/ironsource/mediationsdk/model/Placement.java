/*
 * Stand-in for the IronSource SDK's placement (not served): the named place a reward comes from.
 */
package com.ironsource.mediationsdk.model;

public class Placement {
  private final String mName;

  public Placement(String name) {
    mName = name;
  }

  @Override
  public String toString() {
    return mName;
  }
}
