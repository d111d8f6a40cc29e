/*
 * Stand-in for the IronSource SDK's error (not served): a code and a message.
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
  private final int mErrorCode;
  private final String mErrorMessage;

  public IronSourceError(int errorCode, String errorMessage) {
    mErrorCode = errorCode;
    mErrorMessage = errorMessage;
  }

  public int getErrorCode() {
    return mErrorCode;
  }

  public String getErrorMessage() {
    return mErrorMessage;
  }

  @Override
  public String toString() {
    return mErrorCode + ": " + mErrorMessage;
  }
}
