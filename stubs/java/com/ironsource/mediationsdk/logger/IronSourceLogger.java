/*
 * Stand-in for the IronSource SDK's logger (not served): the tags its log lines carry.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceLogger {
  public enum IronSourceTag {
    API, CALLBACK
  }
}
