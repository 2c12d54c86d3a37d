/* Backs System.loadLibrary("native-lib") in Splash_screen and MainActivity. It exports
 * nothing: the two native methods RemoteACActivity declares, and calls only on its tamper
 * branch, stay unimplemented. */
int native_lib_loaded = 1;
