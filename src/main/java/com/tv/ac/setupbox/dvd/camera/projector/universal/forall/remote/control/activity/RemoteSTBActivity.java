/*
 * Adds nothing: runs exactly as RemoteTVActivity, under its own class name.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.activity;

public class RemoteSTBActivity extends RemoteTVActivity {
}
