// Stand-in for Google Play services (common) for running in Robolectric.
package com.google.android.gms.common;

/**
 * Connection-failed listener. The stand-in client always connects, so nothing is ever called.
 */
public interface c {
}
