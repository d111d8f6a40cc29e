/*
 * Tests GameThreadHelper's handoff to the GL thread. Work given to the helper, or to the thread
 * helpers it hands to MRGS and MCGameCenter, runs in order on the GL thread once a game activity
 * is up. Destroying the activity detaches it. An explicit detach drops queued work, and a late
 * detach of an older activity leaves the newer one attached.
 */
package com.my.juggernautchampions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.my.mcgc.MCGameCenterCpp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.mail.mrgservice.MRGServiceCpp;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
  /**
   * The list is synchronized because work adds to it on the GL thread while the test thread reads
   * it.
   */
  private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

  @Before
  public void newGame() throws Exception {
    TestSupport.resetGame();
  }

  private Runnable work(final String name) {
    // Recording the thread name with the work's name lets one assertion check both order and
    // thread.
    return () -> ran.add(name + " on " + Thread.currentThread().getName());
  }

  @Test
  public void gameActivityRunsQueuedAndHelperWorkOnTheGlThreadUntilDestroyed() throws Exception {
    GameThreadHelper.getInstance().execute(work("first"));
    GameThreadHelper.getInstance().getMRGSHelper().runOnNecessaryThread(work("second"));
    // An activity that was built but never created is attached first. The started game's own
    // attach replaces it, as the next assertion checks.
    GameThreadHelper.getInstance().attachGameActivity(Robolectric.buildActivity(AppActivity.class).get());
    final ActivityController<AppActivity> game = TestSupport.startGame();
    assertEquals(game.get(), GameThreadHelper.getInstance().gameActivity());
    MCGameCenterCpp.threadHelper.runOnNecessaryThread(work("mcgc"));
    MRGServiceCpp.threadHelper.runOnNecessaryThread(work("mrgs"));
    TestSupport.drain();
    assertEquals(Arrays.asList("first on GLThread", "second on GLThread", "mcgc on GLThread", "mrgs on GLThread"), ran);
    game.pause().stop().destroy();
    assertNull(GameThreadHelper.getInstance().gameActivity());
  }

  @Test
  public void detachDropsQueuedWorkAndALateDetachKeepsTheNewerActivity() throws Exception {
    final ActivityController<AppActivity> old = TestSupport.startGame();
    // After destroy nothing is attached, so the work below is held rather than run. The explicit
    // detach that follows drops it, and the empty list at the end shows it never ran even after a
    // newer game started.
    old.pause().stop().destroy();
    GameThreadHelper.getInstance().getMCSocialHelper().runOnNecessaryThread(work("dropped"));
    GameThreadHelper.getInstance().detachGameActivity(old.get());
    final AppActivity newer = TestSupport.startGame().get();
    // This detach names the old activity, which is no longer attached, so the newer one must stay.
    GameThreadHelper.getInstance().detachGameActivity(old.get());
    assertEquals(newer, GameThreadHelper.getInstance().gameActivity());
    TestSupport.drain();
    assertEquals(Collections.emptyList(), ran);
  }
}
