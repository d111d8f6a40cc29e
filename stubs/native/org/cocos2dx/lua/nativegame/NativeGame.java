/*
 * Stand-in for the native game (C++ and Lua, not in this repository) behind the Java side's
 * native methods: Robolectric shadows, registered in robolectric.properties, that record each call
 * with its arguments and the thread it came on, in order, in CALLS.
 */
package org.cocos2dx.lua.nativegame;

import com.my.juggernautchampions.SupersonicRewardedVideoListener;
import com.my.juggernautchampions.UtilsCpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

public class NativeGame {
  public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

  static void record(String call) {
    CALLS.add(call + " on " + Thread.currentThread().getName());
  }

  @Implements(AppActivity.class)
  public static class ShadowAppActivity extends ShadowActivity {
    @Implementation
    protected static void nativeCrash() {
      record("nativeCrash()");
    }
  }

  @Implements(UtilsCpp.class)
  public static class ShadowUtilsCpp {
    @Implementation
    protected static void reloadGameNative() {
      record("reloadGameNative()");
    }
  }

  @Implements(SupersonicRewardedVideoListener.class)
  public static class ShadowSupersonicRewardedVideoListener {
    @Implementation
    protected static void onVideoAdOpened() {
      record("onVideoAdOpened()");
    }

    @Implementation
    protected static void onVideoAdError(int errorCode, String errorMessage) {
      record("onVideoAdError(" + errorCode + ", " + errorMessage + ")");
    }

    @Implementation
    protected static void onVideoAdStarted() {
      record("onVideoAdStarted()");
    }

    @Implementation
    protected static void onVideoAdEnded() {
      record("onVideoAdEnded()");
    }

    @Implementation
    protected static void onVideoAdClosed() {
      record("onVideoAdClosed()");
    }

    @Implementation
    protected static void onVideoAdRewarded() {
      record("onVideoAdRewarded()");
    }
  }
}
