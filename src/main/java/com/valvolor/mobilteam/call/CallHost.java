/*
 * Implemented by activities that host a CallController; updateView runs when a call is accepted or
 * arrives.
 */
package com.valvolor.mobilteam.call;

public interface CallHost {
    CallController getCallController();

    void updateView();
}
