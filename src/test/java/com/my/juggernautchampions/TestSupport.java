package com.my.juggernautchampions;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.nativegame.NativeGame;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Robolectric keeps the app's static state from test to test: each test starts a new game. */
class TestSupport {

  static void resetGame() throws Exception {
    NativeGame.CALLS.clear();
    GameThreadHelper.getInstance().detachGameActivity(GameThreadHelper.getInstance().gameActivity());
    clear(IronSource.class, null);
    clear(EvoSupersonicCpp.class, null);
    final Field listener = EvoSupersonicCpp.class.getDeclaredField("mRewardVideoListener");
    listener.setAccessible(true);
    clear(SupersonicRewardedVideoListener.class, listener.get(null));
  }

  /** Sets the non-final static fields (no target) or target's fields to null or false. */
  private static void clear(Class<?> type, Object target) throws Exception {
    for (Field field : type.getDeclaredFields()) {
      if (Modifier.isStatic(field.getModifiers()) == (target == null) && !Modifier.isFinal(field.getModifiers())) {
        field.setAccessible(true);
        field.set(target, field.getType() == boolean.class ? (Object) false : null);
      }
    }
  }

  static ActivityController<AppActivity> startGame() {
    return Robolectric.buildActivity(AppActivity.class).setup();
  }

  /** Runs the main looper until the condition holds. */
  static void await(BooleanSupplier condition) throws InterruptedException {
    final long end = System.currentTimeMillis() + 5000;
    while (!condition.getAsBoolean()) {
      assertTrue(System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }
  }

  /** Lets the GL thread and the AsyncTasks run what they were given, then the main looper. */
  static void drain() throws InterruptedException {
    final CountDownLatch latch = new CountDownLatch(2);
    GameThreadHelper.getInstance().gameActivity().runOnGLThread(latch::countDown);
    AsyncTask.SERIAL_EXECUTOR.execute(latch::countDown);
    assertTrue(latch.await(5, TimeUnit.SECONDS));
    shadowOf(Looper.getMainLooper()).idle();
  }
}
