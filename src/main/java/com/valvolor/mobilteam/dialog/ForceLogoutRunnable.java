package com.valvolor.mobilteam.dialog;

import com.valvolor.mobilteam.MainApp;

/**
 * Restarts the app through the force-login dialog's host activity.
 */
final class ForceLogoutRunnable implements Runnable {
    private ForceLoginDialog host;

    ForceLogoutRunnable(ForceLoginDialog host) {
        this.host = host;
    }

    @Override
    public void run() {
        // host is set only in onAttach; while it is null, no restart happens.
        if (this.host.host != null) {
            MainApp.restart(this.host.host.getHolder().activity);
        }
    }
}
