/*
 * Coordinates two rewarded-video sources for the game: an MRGS advert object and the IronSource
 * SDK. init first obtains an identifier and only then starts IronSource with it as the dynamic
 * user id. On the "amazon" store that identifier is the MRGS device UDID; otherwise it is the
 * Google advertising ID, fetched off the main thread. isVideoAdAvailable and showVideoAd prefer
 * MRGS content when it can be shown and fall back to IronSource. Both paths report through one
 * shared SupersonicRewardedVideoListener, so native code sees a single event stream.
 * initMRGSAdvertising must run before MRGS content can be loaded or shown, because mMRGSAdvert
 * stays null until then.
 */
package com.my.juggernautchampions;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;

import org.cocos2dx.lua.FlavorConfig;

import ru.mail.mrgservice.MRGSDevice;
import ru.mail.mrgservice.MRGService;
import ru.mail.mrgservice.advertising.MRGSAdvert;

public class EvoSupersonicCpp {

  /**
   * One listener instance is shared by IronSource and the MRGS show path, so the availability flag
   * and the native callbacks come from one place.
   */
  private static final SupersonicRewardedVideoListener mRewardVideoListener 
      = new SupersonicRewardedVideoListener();
  private static final MRGSAdvert.LoadDelegate mLoadListener = new MRGSAdvert.LoadDelegate() {

    @Override
    public void onAdvertisingLoaded() {
    }

    @Override
    public void onAdvertisingLoadingError() {
    }
  };
  /**
   * A finished MRGS show is turned into the IronSource-style ended, closed and rewarded events, in
   * that order, with a null placement. The next advert is then requested. The reward is sent
   * whatever the success flag says.
   */
  private static final MRGSAdvert.ShowDelegate mShowListener = new MRGSAdvert.ShowDelegate() {

    @Override
    public void onAdvertisingFinished(boolean success) {
      mRewardVideoListener.onRewardedVideoAdEnded();
      mRewardVideoListener.onRewardedVideoAdClosed();
      mRewardVideoListener.onRewardedVideoAdRewarded(null);
      loadContent();
    }
  };
  /**
   * Null until initMRGSAdvertising runs; every use checks for null first.
   */
  private static MRGSAdvert mMRGSAdvert;
    
  public static void init(final Activity activity) {
    if (FlavorConfig.STORE.equals("amazon")){
      MRGSDevice.instance().getOpenUDID(new MRGSDevice.CallbackOpenUDID()
      {
        @Override
        public void result(String openUdid) {
          onAdvertisingIdRecieved(activity,openUdid);
        }
      });
    }else{
      // The advertising ID lookup blocks, so it runs in doInBackground, and onPostExecute hands
      // the result back on the main thread. On any exception the id stays null, which makes
      // onAdvertisingIdRecieved skip IronSource setup.
      new AsyncTask<Void, Void, String>() {

        @Override
        protected String doInBackground(Void... params) {
          String id = null;
          try {
            AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity.getApplicationContext());
            id = idInfo.getId();
          } catch (Exception ex) {
            Log.e("EVO", "Fail to get advertising ID",ex);
          }
          return id;
        }

        @Override
        protected void onPostExecute(String aid) {
          onAdvertisingIdRecieved(activity, aid);
        }
      }.execute();
    }
  }

  public static void initMRGSAdvertising() {
    mMRGSAdvert = MRGService.instance().createMRGSAdvertising(true);
    mMRGSAdvert.setLoadDelegate(mLoadListener);
    mMRGSAdvert.setShowDelegate(mShowListener);
  }

  /**
   * Does nothing before initMRGSAdvertising. It is also called after each finished MRGS show to
   * request the next advert.
   */
  public static void loadContent(){
    if(mMRGSAdvert != null)
      mMRGSAdvert.loadContent();
  }

  private static void onAdvertisingIdRecieved(final Activity activity, final String aid) {
    // IronSource is set up only with a non-empty id and an activity that is not finishing. The id
    // can arrive asynchronously, after the activity has begun closing.
    if (aid != null && aid.length() > 0 && !activity.isFinishing()) {
      IronSource.setRewardedVideoListener(mRewardVideoListener);
      IronSource.init(activity, FlavorConfig.SUPERSONIC_APP_KEY, IronSource.AD_UNIT.REWARDED_VIDEO);
      IronSource.setDynamicUserId(aid);
      IronSource.setLogListener(new LogListener() {

        @Override
        public void onLog(IronSourceLogger.IronSourceTag tag, String message, int lvl) {
          Log.v("EvoSupersonic", tag.toString() + message + " value: " + lvl);
        }
      });
    }
  }

  public static void onActivityResume(final Activity activity) {
    IronSource.onResume(activity);
  }

  public static void onActivityPause(final Activity activity) {
    IronSource.onPause(activity);
  }

  /**
   * MRGS wins whenever it can show content. Otherwise the answer is the last availability flag
   * IronSource pushed into the listener, which is false until the first availability callback
   * arrives.
   */
  public static boolean isVideoAdAvailable() {
    Log.v("EVO","isVideoAdAvailable has mrgsAdvert " + (mMRGSAdvert != null ? "yes " + mMRGSAdvert.canShowContent() : "no"));
    if(mMRGSAdvert != null && mMRGSAdvert.canShowContent()){
      Log.v("EVO","has MRGS Advirtising");
      return true;
    }else{
      Log.v("EVO","has only SuperSonic Advertising");
      return mRewardVideoListener.isVideoAvailable();
    }
  }

  public static void showVideoAd() {
    invokeUiThreadIfNeeded(new Runnable() {
      @Override
      public void run() {
        // On the MRGS path the opened and started events are raised here by hand, because the MRGS
        // show delegate only has a finish callback. IronSource raises its own events through the
        // listener.
        if (mMRGSAdvert != null && mMRGSAdvert.canShowContent()) {
          Log.v("EVO", "show MRGS Advertising");
          mMRGSAdvert.showContent(1);
          mRewardVideoListener.onRewardedVideoAdOpened();
          mRewardVideoListener.onRewardedVideoAdStarted();

        } else {
          Log.v("EVO", "show IronSource Advertising");
          IronSource.showRewardedVideo();
        }

      }
    });
  }

  /**
   * Runs the task inline when already on the main thread; otherwise posts it to the main looper
   * and returns without waiting.
   */
  private static void invokeUiThreadIfNeeded(final Runnable runnable) {
    if (Looper.getMainLooper().getThread() == Thread.currentThread())
      runnable.run();
    else {
      final Handler mainHandler = new Handler(Looper.getMainLooper());
      mainHandler.post(runnable);
    }
  }

}
