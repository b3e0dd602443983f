/*
 * Gives static access to server endpoints, each read from the config held by MainApp at the moment
 * of the call, so a changed config shows on the next call. Only the auth URL has a fallback and a
 * suffix.
 */
package com.valvolor.mobilteam.call;

import com.valvolor.mobilteam.MainApp;

public final class ServerUrls {
    private static boolean loaded = false;

    public static String getApiUrl() {
        return MainApp.getInstance().getConfig().getApiUrl();
    }

    public static String getAuthUrl() {
        String authUrl = MainApp.getInstance().getConfig().getAuthUrl();
        // Fallback used when the config has no auth URL; the "mobilteam.authUrl" setting can point it elsewhere.
        if(authUrl == null) {
            authUrl = System.getProperty("mobilteam.authUrl", "http://server.example/app/tt_1_4/_auth.php");
        }

        // The "?" is appended to configured and fallback URLs alike, so callers add query
        // parameters directly after it.
        return authUrl + "?";
    }

    public static String getBaseUrl() {
        return MainApp.getInstance().getConfig().getBaseUrl();
    }

    public static String getChatUrl() {
        return MainApp.getInstance().getConfig().getChatUrl();
    }

    public static String getSupportUrl() {
        return MainApp.getInstance().getConfig().getSupportUrl();
    }

    /**
     * EmergencyAlertManager appends "?" and its query to this value, so it is used as a URL
     * without a query part.
     */
    public static String getAlertUrl() {
        return MainApp.getInstance().getConfig().getAlertUrl();
    }

    public static String getCancelUrl() {
        return MainApp.getInstance().getConfig().getCancelUrl();
    }
}
