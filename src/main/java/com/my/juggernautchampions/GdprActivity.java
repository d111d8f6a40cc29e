/*
 * Shows the MRGS GDPR agreement on creation; once the user accepts, it launches AppActivity and
 * finishes itself. The advertising choice is passed to AppActivity as the "CAN_COLLECT_EMAIL"
 * extra only when the stored agreed version differs from the current agreement version. If the
 * agreement cannot be shown, the activity just finishes.
 */
package com.my.juggernautchampions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.FlavorConfig;

import ru.mail.mrgservice.MRGSGDPR;

public class GdprActivity extends Activity implements MRGSGDPR.MRGSGDPRDelegate {

  private boolean needToRefreshAdverfisingFlag;
  private MRGSGDPR gdpr;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Log.i("JC", "Start GDPR Activity: release");
    gdpr = MRGSGDPR.MRGSGDPRFactory.getMRGSGDPR();
    gdpr.setDelegate(this);
    // Compared before the agreement is shown, so the check reflects the state before this
    // acceptance.
    if (gdpr.getAgreedVersion(this) != gdpr.getAgreementVersion()){
      needToRefreshAdverfisingFlag=true;
    }
    gdpr.showDefaultAgreementAtActivity(this,FlavorConfig.MRGS_APP_ID);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void userHasAcceptedGDPR(boolean withAdvertising) {
    Log.i("JC", "userHasAcceptedGDPR(withAdvertising: " + withAdvertising + ") ");

    Intent intent = new Intent(this, AppActivity.class);
    // Reset so that a repeated acceptance callback does not add the extra again.
    if (needToRefreshAdverfisingFlag) {
      needToRefreshAdverfisingFlag = false;
      intent.putExtra("CAN_COLLECT_EMAIL", withAdvertising);
    }
    startActivity(intent);
    finish();
  }

  @Override
  public void errorShowingAgreement() {
    finish();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }
}
