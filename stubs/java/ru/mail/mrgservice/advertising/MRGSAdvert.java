/*
 * Stand-in for the MRGS SDK's advert source (not served). loadContent loads one advert at once;
 * showContent uses it up and reports the finish later on the main thread.
 */
package ru.mail.mrgservice.advertising;

import android.os.Handler;
import android.os.Looper;

public class MRGSAdvert {
  private LoadDelegate mLoadDelegate;
  private ShowDelegate mShowDelegate;
  private boolean mLoaded;

  public interface LoadDelegate {
    void onAdvertisingLoaded();

    void onAdvertisingLoadingError();
  }

  public interface ShowDelegate {
    void onAdvertisingFinished(boolean success);
  }

  public void setLoadDelegate(LoadDelegate delegate) {
    mLoadDelegate = delegate;
  }

  public void setShowDelegate(ShowDelegate delegate) {
    mShowDelegate = delegate;
  }

  public void loadContent() {
    mLoaded = true;
    if (mLoadDelegate != null) {
      mLoadDelegate.onAdvertisingLoaded();
    }
  }

  public boolean canShowContent() {
    return mLoaded;
  }

  /**
   * The stand-in plays the loaded advert whatever the kind asked for.
   */
  public void showContent(int kind) {
    final boolean success = mLoaded;
    mLoaded = false;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (mShowDelegate != null) {
          mShowDelegate.onAdvertisingFinished(success);
        }
      }
    });
  }
}
