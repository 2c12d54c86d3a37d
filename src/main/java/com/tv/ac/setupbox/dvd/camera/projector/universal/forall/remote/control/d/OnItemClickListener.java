/*
 * Callback for a tap on an item view at a given list position.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.d;

import android.view.View;

public interface OnItemClickListener {
  void onItemClick(View view, int position);
}
