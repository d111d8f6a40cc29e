/*
 * Checks that rewarded-video events reach the native game: each ad event arrives in NativeGame as
 * a recorded call made on the GL thread. A show fails while the activity is paused or when no
 * advert is ready. The user id IronSource gets is the advertising id on the google flavour and the
 * MRGS OpenUDID on the others. The file also covers a finishing activity, a missing advertising
 * id, the MRGS advert path and the listener used on its own.
 */
package com.my.juggernautchampions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.FlavorConfig;
import org.cocos2dx.lua.nativegame.NativeGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import ru.mail.mrgservice.MRGSDevice;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
  /**
   * The expectations differ by flavour, since only the google build depends on the advertising id,
   * so several tests branch on this.
   */
  private static final boolean GOOGLE = FlavorConfig.STORE.equals("google");
  /**
   * These are the five calls one successful IronSource show gives the native game, in the order
   * the IronSource stub fires them.
   */
  private static final List<String> SHOWN = Arrays.asList("onVideoAdOpened() on GLThread",
      "onVideoAdStarted() on GLThread", "onVideoAdEnded() on GLThread", "onVideoAdRewarded() on GLThread",
      "onVideoAdClosed() on GLThread");

  /** Stands in for Google Play services, which plain Robolectric lacks. */
  @Implements(AdvertisingIdClient.class)
  public static class ShadowAdvertisingIdClient {
    /**
     * Robolectric swaps this in for the static method, so the google flavour gets a fixed id with
     * limit-ad-tracking off; tests without this shadow in their config see the lookup fail.
     */
    @Implementation
    protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
      return new AdvertisingIdClient.Info("test-advertising-id", false);
    }
  }

  @Before
  public void newGame() throws Exception {
    TestSupport.resetGame();
  }

  @Test
  @Config(shadows = ShadowAdvertisingIdClient.class)
  public void ironSourceIsSetUpWithTheStoresIdAndShowsOnlyWhileResumed() throws Exception {
    final ActivityController<AppActivity> game = TestSupport.startGame();
    // The IronSource stub readies its first advert by a post to the main looper, and await idles
    // that looper until the listener reports it.
    TestSupport.await(EvoSupersonicCpp::isVideoAdAvailable);
    final String[] id = {"test-advertising-id"};
    // On other flavours the expected user id is the MRGS OpenUDID; the device stub calls back
    // synchronously, so id[0] is set before the asserts.
    if (!GOOGLE) {
      MRGSDevice.instance().getOpenUDID(udid -> id[0] = udid);
    }
    // Paused, the show fails with code 2 and resumed, it plays. The third show fails with code 1
    // because the next advert becomes ready only on a later main-looper run, which has not
    // happened yet.
    game.pause();
    EvoSupersonicCpp.showVideoAd();
    game.resume();
    EvoSupersonicCpp.showVideoAd();
    EvoSupersonicCpp.showVideoAd();
    // The listener hands its calls to the GL thread, so CALLS holds them only after drain has let
    // that thread run.
    TestSupport.drain();
    assertEquals("onVideoAdError(2, No activity is resumed) on GLThread", NativeGame.CALLS.get(0));
    assertEquals(SHOWN, NativeGame.CALLS.subList(1, 6));
    assertEquals("onVideoAdError(1, No advert is ready) on GLThread", NativeGame.CALLS.get(6));
    // The stub logs the reward with its dynamic user id, and that line is expected under the
    // EvoSupersonic tag, so this checks which id was set.
    assertTrue(ShadowLog.getLogsForTag("EvoSupersonic").toString().contains("for user " + id[0]));

    TestSupport.await(EvoSupersonicCpp::isVideoAdAvailable);
    // A show started from a thread other than main and GL must still deliver its five calls on the
    // GL thread; await keeps idling the main looper until all twelve calls are in.
    final Thread other = new Thread(EvoSupersonicCpp::showVideoAd);
    other.start();
    other.join();
    TestSupport.await(() -> NativeGame.CALLS.size() == 12);
    assertEquals(SHOWN, NativeGame.CALLS.subList(7, 12));
  }

  @Test
  @Config(shadows = ShadowAdvertisingIdClient.class)
  public void finishingActivityGetsNoIronSource() throws Exception {
    // Calling finish() before setup() makes onCreate see a finishing activity, and then no ad SDK
    // may be set up, so no advert ever becomes available.
    final ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class);
    game.get().finish();
    game.setup();
    TestSupport.drain();
    assertFalse(EvoSupersonicCpp.isVideoAdAvailable());
  }

  @Test
  public void withoutPlayServicesGoogleLogsTheFailureAndSetsNothingUp() throws Exception {
    TestSupport.startGame();
    TestSupport.drain();
    // No shadow is given here, so the advertising id lookup fails: the google build logs that
    // under EVO and leaves ads off, while other flavours still get an advert.
    assertEquals(!GOOGLE, EvoSupersonicCpp.isVideoAdAvailable());
    assertEquals(GOOGLE, ShadowLog.getLogsForTag("EVO").toString().contains("Fail to get advertising ID"));
  }

  @Test
  public void mrgsAdvertsLoadAfterInitPlayFirstAndReload() throws Exception {
    // Called before initMRGSAdvertising, loadContent has no effect. After init it makes an advert
    // available at once, a show uses it up, and the reload arrives on the next main-looper idle.
    EvoSupersonicCpp.loadContent();
    EvoSupersonicCpp.initMRGSAdvertising();
    assertFalse(EvoSupersonicCpp.isVideoAdAvailable());
    EvoSupersonicCpp.loadContent();
    assertTrue(EvoSupersonicCpp.isVideoAdAvailable());
    EvoSupersonicCpp.showVideoAd();
    assertFalse(EvoSupersonicCpp.isVideoAdAvailable());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(EvoSupersonicCpp.isVideoAdAvailable());

    // No game activity existed during the show, so its events waited and reach the GL thread only
    // once the game starts and drains.
    TestSupport.startGame();
    TestSupport.drain();
    // MRGS adverts report Closed before Rewarded, unlike the IronSource order in SHOWN.
    assertEquals(Arrays.asList("onVideoAdOpened() on GLThread", "onVideoAdStarted() on GLThread",
        "onVideoAdEnded() on GLThread", "onVideoAdClosed() on GLThread", "onVideoAdRewarded() on GLThread"),
        NativeGame.CALLS);
  }

  @Test
  public void listenerKeepsAvailabilityAtOnceAndQueuesOtherEventsForTheGlThread() throws Exception {
    // Availability is stored at once, while every other event shows up in NativeGame only after a
    // game activity is up and its GL thread has run.
    final SupersonicRewardedVideoListener listener = new SupersonicRewardedVideoListener();
    listener.onRewardedVideoAvailabilityChanged(true);
    assertTrue(listener.isVideoAvailable());
    listener.onRewardedVideoAdOpened();
    listener.onRewardedVideoAdStarted();
    // Clicked gives the native game no call, which the final size of 6 checks; Rewarded with a
    // null placement still gives onVideoAdRewarded().
    listener.onRewardedVideoAdClicked(null);
    listener.onRewardedVideoAdEnded();
    listener.onRewardedVideoAdRewarded(null);
    listener.onRewardedVideoAdClosed();
    listener.onRewardedVideoAdShowFailed(new IronSourceError(7, "failed"));
    assertTrue(NativeGame.CALLS.isEmpty());
    TestSupport.startGame();
    TestSupport.drain();
    assertEquals(SHOWN, NativeGame.CALLS.subList(0, 5));
    // Show failures reach the game as the error's code and message.
    assertEquals(Arrays.asList("onVideoAdError(7, failed) on GLThread"), NativeGame.CALLS.subList(5, 6));
    assertEquals(6, NativeGame.CALLS.size());
  }
}
