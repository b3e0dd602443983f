// Stand-in for Google Play services (common) for running in Robolectric.
package com.google.android.gms.common;

/**
 * Connection callback: b() is called once the client is connected.
 */
public interface b {
    void b();
}
