/*
 * Stand-in for the MRGS SDK's device info (not served): this install's OpenUDID is a random id,
 * made once and kept in the app's SharedPreferences.
 */
package ru.mail.mrgservice;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class MRGSDevice {
  private static final MRGSDevice INSTANCE = new MRGSDevice();

  public interface CallbackOpenUDID {
    void result(String openUdid);
  }

  public static MRGSDevice instance() {
    return INSTANCE;
  }

  public void getOpenUDID(CallbackOpenUDID callback) {
    final SharedPreferences prefs = MRGService.getAppContext().getSharedPreferences("mrgs_device", Context.MODE_PRIVATE);
    String udid = prefs.getString("open_udid", null);
    if (udid == null) {
      udid = UUID.randomUUID().toString();
      prefs.edit().putString("open_udid", udid).apply();
    }
    callback.result(udid);
  }
}
