/*
 * Plain static fields, zero until assigned, read directly with no accessors.
 */
package com.tv.ac.setupbox.dvd.camera.projector.universal.forall.remote.control.extra;

/**
 * The default display's size in pixels, stored by SplashHomeActivity.
 */
public class ScreenSize {
    public static int width;
    public static int height;
}
