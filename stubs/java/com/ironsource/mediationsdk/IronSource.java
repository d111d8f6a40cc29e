/*
 * Stand-in for the IronSource SDK (not served), showing no real adverts. init with an app key and
 * the rewarded-video unit readies an advert; a show plays it at once through the listener, and the
 * next one is ready later on the main thread. The log listener hears each later call.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger.IronSourceTag;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;

public class IronSource {
  public enum AD_UNIT {
    REWARDED_VIDEO
  }

  private static RewardedVideoListener sListener;
  private static LogListener sLogListener;
  private static String sDynamicUserId;
  private static Activity sResumedActivity;
  private static boolean sAdvertReady;

  public static void setRewardedVideoListener(RewardedVideoListener listener) {
    log(IronSourceTag.API, "setRewardedVideoListener");
    sListener = listener;
  }

  public static void setLogListener(LogListener listener) {
    sLogListener = listener;
  }

  public static void setDynamicUserId(String id) {
    log(IronSourceTag.API, "setDynamicUserId(" + id + ")");
    sDynamicUserId = id;
  }

  /**
   * The stub only checks for a non-empty key and the rewarded unit and never contacts a server,
   * unlike the real SDK, which loads adverts over the network.
   */
  public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    log(IronSourceTag.API, "init(" + appKey + ")");
    if (appKey != null && appKey.length() > 0 && Arrays.asList(adUnits).contains(AD_UNIT.REWARDED_VIDEO)) {
      loadNextAdvert();
    }
  }

  public static void onResume(Activity activity) {
    log(IronSourceTag.API, "onResume");
    sResumedActivity = activity;
  }

  public static void onPause(Activity activity) {
    log(IronSourceTag.API, "onPause");
    sResumedActivity = null;
  }

  /**
   * In this stub every callback of one show runs synchronously on the calling thread, unlike the
   * real SDK, which plays the advert in its own activity and reports afterwards.
   */
  public static void showRewardedVideo() {
    log(IronSourceTag.API, "showRewardedVideo");
    if (sListener == null) {
      return;
    }
    if (!sAdvertReady) {
      sListener.onRewardedVideoAdShowFailed(new IronSourceError(1, "No advert is ready"));
    } else if (sResumedActivity == null) {
      sListener.onRewardedVideoAdShowFailed(new IronSourceError(2, "No activity is resumed"));
    } else {
      sAdvertReady = false;
      final Placement placement = new Placement("DefaultRewardedVideo");
      sListener.onRewardedVideoAdOpened();
      sListener.onRewardedVideoAdStarted();
      sListener.onRewardedVideoAdEnded();
      log(IronSourceTag.CALLBACK, "onRewardedVideoAdRewarded(" + placement + ") for user " + sDynamicUserId);
      sListener.onRewardedVideoAdRewarded(placement);
      sListener.onRewardedVideoAdClosed();
      sListener.onRewardedVideoAvailabilityChanged(false);
      loadNextAdvert();
    }
  }

  private static void loadNextAdvert() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        sAdvertReady = true;
        if (sListener != null) {
          sListener.onRewardedVideoAvailabilityChanged(true);
        }
      }
    });
  }

  private static void log(IronSourceTag tag, String message) {
    if (sLogListener != null) {
      sLogListener.onLog(tag, message, 1);
    }
  }
}
