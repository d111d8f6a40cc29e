/*
 * The game's activity, started by GdprActivity. After the engine has made the GL view it sets up
 * MRGS, attaches to GameThreadHelper, hands that helper's thread helpers to MRGS and MCGameCenter,
 * and starts the rewarded-video ads, whose lifecycle it forwards. The native game does the rest.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import com.my.juggernautchampions.EvoSupersonicCpp;
import com.my.juggernautchampions.GameThreadHelper;
import com.my.mcgc.MCGameCenterCpp;

import org.cocos2dx.lib.Cocos2dxActivity;

import ru.mail.mrgservice.MRGService;
import ru.mail.mrgservice.MRGServiceCpp;

public class AppActivity extends Cocos2dxActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MRGService.init(getApplicationContext());
    final GameThreadHelper gameThreadHelper = GameThreadHelper.getInstance();
    gameThreadHelper.attachGameActivity(this);
    MRGServiceCpp.threadHelper = gameThreadHelper.getMRGSHelper();
    MCGameCenterCpp.threadHelper = gameThreadHelper.getMCSocialHelper();
    EvoSupersonicCpp.init(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    EvoSupersonicCpp.onActivityResume(this);
  }

  @Override
  protected void onPause() {
    EvoSupersonicCpp.onActivityPause(this);
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    GameThreadHelper.getInstance().detachGameActivity(this);
    super.onDestroy();
  }

  public static native void nativeCrash();
}
