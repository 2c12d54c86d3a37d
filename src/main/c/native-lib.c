/* Backs System.loadLibrary("native-lib") in Splash_screen. The app declares no native
 * method that it calls, so the library exports nothing. */
int native_lib_loaded = 1;
