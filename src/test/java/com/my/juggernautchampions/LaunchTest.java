/*
 * Drives the launch as Android would. The launcher intent resolves to GdprActivity, which on a
 * first launch shows the agreement dialog. Accepting it starts AppActivity with CAN_COLLECT_EMAIL
 * set to true and finishes GdprActivity, and the new AppActivity attaches to GameThreadHelper. A
 * later launch shows no dialog and starts AppActivity without extras. If the agreement cannot be
 * shown, GdprActivity finishes without starting anything.
 */
package com.my.juggernautchampions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The launch as Android does it; the README's start runs this class, which prints each step. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

  @Before
  public void newGame() throws Exception {
    TestSupport.resetGame();
  }

  @Test
  public void acceptedAgreementStartsTheGameAndALaterLaunchGoesStraightThere() {
    final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.my.juggernautchampions");
    assertEquals(GdprActivity.class.getName(), launch.getComponent().getClassName());
    final GdprActivity gdpr = Robolectric.buildActivity(GdprActivity.class, launch).setup().get();
    final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    // The dialog delivers the button click through a handler on the main looper, so idling runs
    // the click listener before the started intent is read.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("The launcher started GdprActivity, which showed the agreement; clicked " + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
    final Intent started = shadowOf(gdpr).getNextStartedActivity();
    assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
    assertTrue(started.getBooleanExtra("CAN_COLLECT_EMAIL", false));
    assertTrue(gdpr.isFinishing());
    System.out.println("GdprActivity finished, starting " + started.getComponent().getClassName() + " " + started.getExtras());
    // setup() runs AppActivity's onCreate, which is what attaches it to the helper.
    assertEquals(Robolectric.buildActivity(AppActivity.class, started).setup().get(), GameThreadHelper.getInstance().gameActivity());
    System.out.println("AppActivity is up and attached to the GL thread");

    final GdprActivity again = Robolectric.buildActivity(GdprActivity.class, launch).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    // Robolectric keeps every dialog shown during the test, so a count of 1 means the second
    // launch showed none.
    assertEquals(1, ShadowDialog.getShownDialogs().size());
    final Intent second = shadowOf(again).getNextStartedActivity();
    assertEquals(AppActivity.class.getName(), second.getComponent().getClassName());
    // Only an accepted agreement adds the extra; a later launch passes none.
    assertFalse(second.hasExtra("CAN_COLLECT_EMAIL"));
    assertTrue(again.isFinishing());
    System.out.println("Second launch: no agreement, AppActivity started without extras");
  }

  @Test
  public void agreementThatCannotBeShownFinishes() {
    final GdprActivity gdpr = Robolectric.buildActivity(GdprActivity.class).setup().get();
    assertFalse(gdpr.isFinishing());
    // The call stands for the agreement view failing, and it must finish the activity without
    // starting the game.
    gdpr.errorShowingAgreement();
    assertNull(shadowOf(gdpr).getNextStartedActivity());
    assertTrue(gdpr.isFinishing());
  }
}
