/*
 * Receives IronSource rewarded-video callbacks and forwards each one to a native method on the
 * game thread through GameThreadHelper. Only availability is kept on the Java side, as a flag read
 * by isVideoAvailable, and clicks are ignored. EvoSupersonicCpp also calls these methods by hand
 * for MRGS adverts. Native code therefore sees the same sequence of events whichever source
 * played.
 */
package com.my.juggernautchampions;

import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class SupersonicRewardedVideoListener implements RewardedVideoListener {

  private static final String LOG_TAG = "EvoSupersonic";
  /**
   * Starts false and changes only in onRewardedVideoAvailabilityChanged.
   */
  private boolean mVideoAvailable;

  public boolean isVideoAvailable() {
    return mVideoAvailable;
  }

  @Override
  public void onRewardedVideoAdOpened() {
    Log.v(LOG_TAG, "onRewardedVideoAdOpened");
    // Native callbacks run on the GL thread through GameThreadHelper. While no game activity is
    // attached, they wait in its queue.
    GameThreadHelper.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        onVideoAdOpened();
      }
    });
  }

  @Override
  public void onRewardedVideoAdClosed() {
    Log.v(LOG_TAG, "onRewardedVideoAdClosed");
    GameThreadHelper.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        onVideoAdClosed();
      }
    });
  }


  @Override
  public void onRewardedVideoAvailabilityChanged(boolean available) {
    // Stored directly rather than posted, so isVideoAvailable sees the new value at once.
    mVideoAvailable = available;
    Log.v(LOG_TAG, String.format("onVideoAvailabilityChanged(%s)", available ? "true" : "false"));
  }

  @Override
  public void onRewardedVideoAdStarted() {
    Log.v(LOG_TAG, "onVideoStart");
    GameThreadHelper.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        onVideoAdStarted();
      }
    });
  }

  @Override
  public void onRewardedVideoAdEnded() {
    Log.v(LOG_TAG, "onVideoEnd");
    GameThreadHelper.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        onVideoAdEnded();
      }
    });
  }

  @Override
  public void onRewardedVideoAdRewarded(Placement placement) {
    Log.v(LOG_TAG, String.format("onRewardedVideoAdRewarded(%s)", placement));
    GameThreadHelper.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        onVideoAdRewarded();
      }
    });
  }

  @Override
  public void onRewardedVideoAdShowFailed(final IronSourceError supersonicError) {
    Log.v(LOG_TAG, String.format("onRewardedVideoShowFail(%s)", supersonicError));
    // The error is captured as final so the Runnable can read its code and message later, on the
    // game thread.
    GameThreadHelper.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        onVideoAdError(supersonicError.getErrorCode(), supersonicError.getErrorMessage());
      }
    });
  }

  @Override
  public void onRewardedVideoAdClicked(Placement placement) {
  }

  /**
   * Implemented in native code and reached only through the game-thread Runnables above.
   */
  public static native void onVideoAdOpened();

  public static native void onVideoAdError(int errorCode, String errorMessage);

  public static native void onVideoAdStarted();

  public static native void onVideoAdEnded();

  public static native void onVideoAdClosed();

  public static native void onVideoAdRewarded();

}
