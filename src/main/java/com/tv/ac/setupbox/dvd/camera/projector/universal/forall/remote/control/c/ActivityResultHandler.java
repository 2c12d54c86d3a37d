/*
 * Holds a callback that takes an activity request code, result code and data, and returns a
 * boolean.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.c;

import android.content.Intent;

public class ActivityResultHandler {
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    throw null;
  }
}
