/*
 * Stand-in for the MRGS SDK's GDPR agreement (not served). The agreement is shown in a dialog with
 * two buttons, accept with advertising and accept without; the agreed version and the choice are
 * kept in SharedPreferences. Callbacks come later on the main thread, never inside a call.
 */
package ru.mail.mrgservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class MRGSGDPR {
  private static final int AGREEMENT_VERSION = 1;
  private MRGSGDPRDelegate mDelegate;

  public interface MRGSGDPRDelegate {
    void userHasAcceptedGDPR(boolean withAdvertising);

    void errorShowingAgreement();
  }

  public static class MRGSGDPRFactory {
    public static MRGSGDPR getMRGSGDPR() {
      return new MRGSGDPR();
    }
  }

  public void setDelegate(MRGSGDPRDelegate delegate) {
    mDelegate = delegate;
  }

  public int getAgreementVersion() {
    return AGREEMENT_VERSION;
  }

  /**
   * 0 until the user accepts an agreement.
   */
  public int getAgreedVersion(Context context) {
    return prefs(context).getInt("agreed_version", 0);
  }

  public void showDefaultAgreementAtActivity(final Activity activity, String appId) {
    final boolean cannotShow = appId == null || appId.length() == 0 || activity.isFinishing();
    if (cannotShow || getAgreedVersion(activity) == AGREEMENT_VERSION) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          if (cannotShow) {
            mDelegate.errorShowingAgreement();
          } else {
            mDelegate.userHasAcceptedGDPR(prefs(activity).getBoolean("with_advertising", false));
          }
        }
      });
      return;
    }
    final DialogInterface.OnClickListener accept = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        final boolean withAdvertising = which == DialogInterface.BUTTON_POSITIVE;
        prefs(activity).edit().putInt("agreed_version", AGREEMENT_VERSION)
            .putBoolean("with_advertising", withAdvertising).apply();
        mDelegate.userHasAcceptedGDPR(withAdvertising);
      }
    };
    new AlertDialog.Builder(activity)
        .setTitle("Agreement")
        .setMessage("We process your data to run the game and, if you allow it, to show adverts.")
        .setCancelable(false)
        .setPositiveButton("Accept with advertising", accept)
        .setNegativeButton("Accept without advertising", accept)
        .show();
  }

  private static SharedPreferences prefs(Context context) {
    return context.getSharedPreferences("mrgs_gdpr", Context.MODE_PRIVATE);
  }
}
