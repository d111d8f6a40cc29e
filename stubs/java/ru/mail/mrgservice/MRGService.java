/*
 * Stand-in for the MRGS SDK's service (not served): init keeps the application context, and
 * createMRGSAdvertising gives a stand-in advert source.
 */
package ru.mail.mrgservice;

import android.content.Context;

import ru.mail.mrgservice.advertising.MRGSAdvert;

public class MRGService {
  private static final MRGService INSTANCE = new MRGService();
  private static Context sAppContext;

  public static void init(Context appContext) {
    sAppContext = appContext;
  }

  public static Context getAppContext() {
    return sAppContext;
  }

  public static MRGService instance() {
    return INSTANCE;
  }

  /**
   * The flag is taken as given; the stand-in has one kind of advert only.
   */
  public MRGSAdvert createMRGSAdvertising(boolean flag) {
    return new MRGSAdvert();
  }
}
