/*
 * Stores lists of ControlItem in the default shared preferences under a caller-given key. Each
 * item becomes a Gson JSON string, and the strings are joined with a fixed separator into one
 * preference value. Reading splits that value and parses each piece back.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.model.ControlItem;

import java.util.ArrayList;
import java.util.Arrays;

public class ModelListStore {
  private SharedPreferences prefs;

  public ModelListStore(Context context) {
    prefs = PreferenceManager.getDefaultSharedPreferences(context);
  }

  /**
   * Replaces any list stored under the key, and a null key throws before anything is written. An
   * empty list is stored as an empty string.
   */
  public void saveList(String key, ArrayList<ControlItem> list) {
    requireKey(key);
    com.google.gson.Gson gson = new com.google.gson.Gson();
    ArrayList<String> arrayList = new ArrayList<String>();

    for (ControlItem item: list) {
      arrayList.add(gson.toJson(item));
    }
    writeStrings(key, arrayList);
  }

  /**
   * A key that was never saved yields an empty list, because the empty default splits into no
   * pieces.
   */
  public ArrayList<ControlItem> loadList(String key) {
    com.google.gson.Gson gson = new com.google.gson.Gson();
    ArrayList<String> jsonList = readStrings(key);
    ArrayList<ControlItem> controlItemsList = new ArrayList<ControlItem>();

    for (String str: jsonList) {
      ControlItem item = gson.fromJson(str, ControlItem.class);
      controlItemsList.add(item);
    }

    return controlItemsList;
  }

  /**
   * Gives the raw strings in their saved order. The returned list is a new, modifiable copy.
   */
  public ArrayList<String> readStrings(String key) {
    return new ArrayList<String>(Arrays.asList(TextUtils.split(prefs.getString(key, ""), "\u201a\u2017\u201a")));
  }

  public void requireKey(String key) {
    if(key == null)
      throw new NullPointerException();
  }

  public void writeStrings(String key, ArrayList<String> values) {
    requireKey(key);

    String[] valuesArray = values.toArray(new String[values.size()]);
    // No value may contain the separator, or reading it back would split it into extra entries.
    // apply() updates the in-memory preferences at once and writes them to disk in the background.
    prefs.edit().putString(key, TextUtils.join("\u201a\u2017\u201a", valuesArray)).apply();
  }
}
