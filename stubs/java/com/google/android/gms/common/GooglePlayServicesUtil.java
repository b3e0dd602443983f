// Stand-in for Google Play services (common) for running in Robolectric.
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;

/**
 * Availability check. The stand-in is always available (code 0), so there is no error text, no
 * fix-up button and no fix-up intent to give.
 */
public final class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    public static String getErrorMessage(Context context, int code, int unused) {
        return null;
    }

    public static String getErrorButtonText(Context context, int code) {
        return null;
    }

    public static Intent getErrorResolutionIntent(Context context, int code, int unused) {
        return null;
    }
}
