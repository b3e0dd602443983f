/*
 * Restarts the app through MainApp.restart with the host's activity, and does nothing when the
 * dialog has no host.
 */
package com.valvolor.mobilteam.dialog;

import com.valvolor.mobilteam.MainApp;

final class ForceLogoutRunnable implements Runnable {
    private ForceLoginDialog dialog;

    ForceLogoutRunnable(ForceLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (this.dialog.host != null) {
            MainApp.restart(this.dialog.host.getHolder().activity);
        }
    }
}
