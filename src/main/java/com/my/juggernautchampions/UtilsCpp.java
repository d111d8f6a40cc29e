/*
 * Static helpers called from native game code: network and URL checks, opening links, store and
 * build values, reload and exit, SIM operator, launcher shortcuts and screen orientation. Queries
 * that need only a context use MRGService's application context. Anything needing an activity
 * takes the one currently attached to GameThreadHelper. UI work goes through
 * invokeUiThreadIfNeeded. reloadGame returns to native code through MCGameCenterCpp's thread
 * helper. The shortcut methods do nothing below API 25 (N_MR1).
 */
package com.my.juggernautchampions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.my.mcgc.MCGameCenterCpp;

import java.util.Collections;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.FlavorConfig;

import ru.mail.mrgservice.MRGService;

public class UtilsCpp {

  public static boolean networkIsReachable() {
    ConnectivityManager cm = (ConnectivityManager) MRGService.getAppContext()
      .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    // isConnectedOrConnecting also counts a network that is still connecting, so true does not
    // mean traffic can flow yet.
    return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
  }

  /**
   * True only if some installed activity can handle ACTION_VIEW for the parsed URI. Null or empty
   * input returns false without building an intent.
   */
  public static boolean canOpenExternalURL(String url) {
    if (url == null || url.length() == 0) {
      return false;
    }
    final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    PackageManager packageManager = MRGService.getAppContext().getPackageManager();
    return i.resolveActivity(packageManager) != null;
  }

  public static void openExternalURL(final String url) {
    if (url == null || url.length() == 0) {
      return;
    }
    invokeUiThreadIfNeeded(new Runnable() {
      @Override
      public void run() {

        final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The activity is read inside the Runnable, on the main thread, so a detach that
                // happens before the post runs is seen. With no activity attached, or no app able
                // to handle the URI, nothing happens.
                final Activity activity = GameThreadHelper.getInstance().gameActivity();
                if (activity != null) {
                    PackageManager packageManager = activity.getPackageManager();
                    if (i.resolveActivity(packageManager) != null) {
                        activity.startActivity(i);
                    }
                }
      }
    });
  }

  public static void generateTestCrash() {
    AppActivity.nativeCrash();
  }

  public static boolean isGooglePlayGamesEnabled() {
    return FlavorConfig.STORE.equalsIgnoreCase("google");
  }

  public static int getStoreID() {
    return FlavorConfig.getStoreID();
  }

  public static String buildVersion() {
    return String.valueOf(1742);
  }

  public static boolean copyDir(String src, String dst) {
    return FileUtils.copyDir(src, dst);
  }

  public static String facebookAppId() {
    return FlavorConfig.FB_APP_ID;
  }

  public static void reloadGame(){
    // The caller's thread does not matter: the Runnable hands reloadGameNative to whatever thread
    // MCGameCenterCpp's helper chooses.
    MCGameCenterCpp.threadHelper.runOnNecessaryThread(new Runnable() {
      @Override
      public void run() {
        reloadGameNative();
      }
    });
  }

  public static String getSimOperator() {
    TelephonyManager tm = (TelephonyManager)MRGService.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
    return tm.getSimOperator();
  }

  public static void closeApplication(){
    // The activity is captured on the calling thread; if none is attached, the call does nothing.
    final Activity activity = GameThreadHelper.getInstance().gameActivity();
    if (activity != null) {
      invokeUiThreadIfNeeded(new Runnable() {
        @Override
        public void run() {
          activity.finish();
        }
      });
    }
  }

  @TargetApi(Build.VERSION_CODES.N_MR1)
  public static void registerShortcut(final String shortcutId, final String shortLabel, final String iconName,
                                      final String shortcutAction) {
    // ShortcutManager exists from API 25 onward; on older devices these shortcut calls return
    // without doing anything.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      final Activity activity = GameThreadHelper.getInstance().gameActivity();
      final ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
      final Context context = activity.getApplicationContext();
      final Intent shortcutIntent = new Intent();
      shortcutIntent.setAction(Intent.ACTION_MAIN);
      shortcutIntent.setPackage(activity.getPackageName());
      shortcutIntent.setClass(activity, AppActivity.class);
      // The explicit target is AppActivity, and the caller's action string travels in the
      // "shortcut_action" extra.
      shortcutIntent.putExtra("shortcut_action", shortcutAction);
            // The icon is looked up by name among drawable resources; getIdentifier returns 0 when
            // no such resource exists.
            final int resID = activity.getResources().getIdentifier(iconName, "drawable", activity.getPackageName());
            final ShortcutInfo shortcut = new ShortcutInfo.Builder(context, shortcutId)
                    .setShortLabel(shortLabel)
                    .setLongLabel(shortLabel)
                    .setIcon(Icon.createWithResource(context, resID))
                    .setIntent(shortcutIntent)
                    .build();
      shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcut));
    }
  }

  @TargetApi(Build.VERSION_CODES.N_MR1)
  public static void updateShortcut(final String shortcutId, final boolean shouldEnable){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      final Activity activity = GameThreadHelper.getInstance().gameActivity();
      final ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
      if (shouldEnable) {
        shortcutManager.enableShortcuts(Collections.singletonList(shortcutId));
      } else {
        shortcutManager.disableShortcuts(Collections.singletonList(shortcutId));
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.N_MR1)
  public static void removeShortcut(final String shortcutId) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      final Activity activity = GameThreadHelper.getInstance().gameActivity();
      final ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);

      final List<ShortcutInfo> shortcutInfoList = shortcutManager.getDynamicShortcuts();
      for (ShortcutInfo shortcutInfo : shortcutInfoList) {
        // Scans the current dynamic shortcuts and removes each one whose id equals shortcutId,
        // ignoring case.
        if(shortcutId.compareToIgnoreCase(shortcutInfo.getId())==0) {
          shortcutManager.removeDynamicShortcuts(Collections.singletonList(shortcutInfo.getId()));
        }
      }
    }
  }

  @TargetApi(Build.VERSION_CODES.N_MR1)
  public static void removeAllShortcuts() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      final Activity activity = GameThreadHelper.getInstance().gameActivity();
      final ShortcutManager shortcutManager = activity.getSystemService(ShortcutManager.class);
      shortcutManager.removeAllDynamicShortcuts();
    }
  }

  /**
   * Same dispatch as in EvoSupersonicCpp: runs inline on the main thread, otherwise posts to the
   * main looper.
   */
  private static void invokeUiThreadIfNeeded(final Runnable runnable) {
    if (Looper.getMainLooper().getThread() == Thread.currentThread())
      runnable.run();
    else {
      final Handler mainHandler = new Handler(Looper.getMainLooper());
      mainHandler.post(runnable);
    }
  }

  /**
   * true selects sensor landscape, where either landscape side follows the device sensor; false
   * fixes portrait.
   */
  private static void setLandscapeOrientation(boolean isLandscape) {
    Activity activity = GameThreadHelper.getInstance().gameActivity();
    activity.setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  /**
   * Writes each line at verbose level under the fixed "[LUA LOG]" tag.
   */
  private static void log(String line){
    Log.v("[LUA LOG]",line);
  }

  private static native void reloadGameNative();


}
