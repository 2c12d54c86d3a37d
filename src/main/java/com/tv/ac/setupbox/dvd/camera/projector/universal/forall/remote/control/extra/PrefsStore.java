package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes boolean flags in one private, named preferences file, which is looked up again
 * on each call.
 */
public class PrefsStore {
  private static String prefsName = "AC_remote_control_shared_prefs";
  private static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
  }
  /**
   * A missing key reads as false, so use contains2 to tell an unset flag from false.
   */
  public static boolean getBoolean2(Context context, String key) {
    return getPrefs(context).getBoolean(key, false);
  }
  public static boolean contains2(Context context, String key) {
    return getPrefs(context).contains(key);
  }
  public static void putBoolean2(Context context, String key, boolean value) {
    // commit() writes synchronously and blocks the caller until the file is saved.
    getPrefs(context).edit().putBoolean(key, value).commit();
  }
}
