// Stand-in for Google Play services (common) for running in Robolectric.
package com.google.android.gms.common;

/**
 * A client of Google Play services, here only the holder of its two callback interfaces.
 */
public interface GooglePlayServicesClient {
    /**
     * Connection callback: onConnected() is called once the client is connected.
     */
    interface ConnectionCallbacks {
        void onConnected();
    }

    /**
     * Connection-failed listener. The stand-in client always connects, so nothing is ever called.
     */
    interface OnConnectionFailedListener {
    }
}
