/*
 * Calls UtilsCpp's static entry points with a started game activity and checks their effect on
 * Robolectric's shadows of the system services. The areas covered are network state, URL handling,
 * flavour values, directory copy, native calls on the GL thread, SIM operator, closing, shortcuts,
 * orientation and logging. Private entry points are reached through reflection.
 */
package com.my.juggernautchampions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.FlavorConfig;
import org.cocos2dx.lua.nativegame.NativeGame;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Calls UtilsCpp as the native game does, with the game activity up. */
@RunWith(RobolectricTestRunner.class)
public class UtilsCppTest {
  /**
   * JUnit gives each test a fresh temporary folder for the directory copy and deletes it
   * afterwards.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private ActivityController<AppActivity> game;
  private AppActivity activity;

  @Before
  public void startGame() throws Exception {
    TestSupport.resetGame();
    // Each test starts a game first because UtilsCpp acts through the attached activity and its
    // system services.
    game = TestSupport.startGame();
    activity = game.get();
  }

  /**
   * This invokes a private static method of UtilsCpp that takes one argument, with a null target;
   * an exception it throws comes back wrapped in InvocationTargetException.
   */
  private static void callPrivate(String name, Class<?> type, Object arg) throws Exception {
    final Method method = UtilsCpp.class.getDeclaredMethod(name, type);
    method.setAccessible(true);
    method.invoke(null, arg);
  }

  @Test
  public void networkIsReachableFollowsTheActiveNetwork() {
    // Robolectric starts with a connected active network, so this is true until the shadow's
    // active network is cleared.
    assertTrue(UtilsCpp.networkIsReachable());
    shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    assertFalse(UtilsCpp.networkIsReachable());
  }

  @Test
  public void externalUrlsOpenOnlyWhenSomeActivityHandlesThem() {
    final String url = "https://example.org/";
    final ResolveInfo browser = new ResolveInfo();
    browser.activityInfo = new ActivityInfo();
    browser.activityInfo.packageName = browser.activityInfo.name = "browser";
    // Registering this resolve entry for exactly this ACTION_VIEW intent is what lets the URL
    // count as openable.
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
    assertTrue(UtilsCpp.canOpenExternalURL(url));
    UtilsCpp.openExternalURL(url);
    assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());

    // A scheme with no handler, the empty string and null must all report false and start nothing.
    for (String other : new String[] {"nohandler://x", "", null}) {
      assertFalse(UtilsCpp.canOpenExternalURL(other));
      UtilsCpp.openExternalURL(other);
      assertNull(shadowOf(activity).getNextStartedActivity());
    }
  }

  @Test
  public void storeAndBuildValuesAreTheFlavoursOwn() {
    final boolean google = FlavorConfig.STORE.equals("google");
    assertEquals(google, UtilsCpp.isGooglePlayGamesEnabled());
    // These come from FlavorConfig: store id 1 for google and 2 for amazon, and the Facebook id is
    // the store name plus -fb-app-id.
    assertEquals(google ? 1 : 2, UtilsCpp.getStoreID());
    assertEquals(FlavorConfig.STORE + "-fb-app-id", UtilsCpp.facebookAppId());
    assertEquals("1742", UtilsCpp.buildVersion());
  }

  @Test
  public void copyDirCopiesAWholeTreeAndFailsWithoutASource() throws Exception {
    // newFolder creates root/src/sub. Copying root/src into root/dst/copy, which does not exist
    // yet, creates both levels and gives dst/copy/sub/b.txt.
    final File src = folder.newFolder("src", "sub");
    Files.write(new File(src, "b.txt").toPath(), "inner".getBytes());
    final File dst = new File(folder.getRoot(), "dst/copy");
    assertTrue(UtilsCpp.copyDir(src.getParent(), dst.getPath()));
    assertEquals("inner", new String(Files.readAllBytes(new File(dst, "sub/b.txt").toPath())));
    // A missing source directory fails the whole copy.
    assertFalse(UtilsCpp.copyDir(folder.getRoot() + "/missing", dst.getPath()));
  }

  @Test
  public void reloadGameReachesTheNativeGameOnTheGlThread() throws Exception {
    UtilsCpp.reloadGame();
    TestSupport.drain();
    assertEquals("reloadGameNative() on GLThread", NativeGame.CALLS.get(0));
  }

  @Test
  public void simOperatorIsTheTelephonysOwn() {
    // The shadow's value must come back unchanged.
    shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator("25001");
    assertEquals("25001", UtilsCpp.getSimOperator());
  }

  @Test
  public void closeApplicationFinishesTheAttachedActivityOnly() {
    UtilsCpp.closeApplication();
    assertTrue(activity.isFinishing());
    game.pause().stop().destroy();
    // Nothing is attached after destroy, and this second call must return without throwing.
    UtilsCpp.closeApplication();
  }

  @Test
  public void shortcutsAreRegisteredRemovedAndUpdated() {
    final ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
    // The icon argument is a drawable name, resolved here to R.drawable.icon. The shortcut's
    // intent opens AppActivity with the action in its shortcut_action extra.
    UtilsCpp.registerShortcut("play", "Play", "icon", "action_play");
    final ShortcutInfo play = shortcuts.getDynamicShortcuts().get(0);
    assertEquals(AppActivity.class.getName(), play.getIntent().getComponent().getClassName());
    assertEquals("action_play", play.getIntent().getStringExtra("shortcut_action"));
    assertEquals(R.drawable.icon, play.getIcon().getResId());
    // The upper-case id still removes the shortcut registered as play.
    UtilsCpp.removeShortcut("PLAY");
    assertTrue(shortcuts.getDynamicShortcuts().isEmpty());

    UtilsCpp.registerShortcut("a", "A", "icon", "a");
    UtilsCpp.registerShortcut("b", "B", "icon", "b");
    UtilsCpp.removeAllShortcuts();
    assertTrue(shortcuts.getDynamicShortcuts().isEmpty());

    // Robolectric keeps enabled and disabled apart for pinned shortcuts alone; a disabled one can't be pinned.
    UtilsCpp.registerShortcut("play", "Play", "icon", "action_play");
    // This pins the ShortcutInfo read earlier, which has the same id as the re-registered
    // shortcut.
    shortcuts.requestPinShortcut(play, null);
    UtilsCpp.updateShortcut("play", false);
    assertThrows(IllegalArgumentException.class, () -> shortcuts.requestPinShortcut(play, null));
    UtilsCpp.updateShortcut("play", true);
    assertTrue(shortcuts.requestPinShortcut(play, null));
  }

  @Test
  public void setLandscapeOrientationPicksSensorLandscapeOrPortrait() throws Exception {
    // true requests sensor landscape, but false requests fixed portrait, not sensor portrait.
    callPrivate("setLandscapeOrientation", boolean.class, true);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    callPrivate("setLandscapeOrientation", boolean.class, false);
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
  }

  @Test
  public void logWritesVerboseUnderTheLuaTag() throws Exception {
    // The message is logged at verbose level under the tag [LUA LOG], as the asserts below check.
    callPrivate("log", String.class, "hello from lua");
    final ShadowLog.LogItem line = ShadowLog.getLogsForTag("[LUA LOG]").get(0);
    assertEquals(Log.VERBOSE, line.type);
    assertEquals("hello from lua", line.msg);
  }

  @Test
  public void generateTestCrashReachesTheNativeGame() {
    UtilsCpp.generateTestCrash();
    // Only the prefix is checked because the recorded call carries a thread suffix that the test
    // does not fix.
    assertTrue(NativeGame.CALLS.get(0).startsWith("nativeCrash()"));
  }
}
