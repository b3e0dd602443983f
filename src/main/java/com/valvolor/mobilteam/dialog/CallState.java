/*
 * Four call states; their ordinals follow declaration order, starting at zero.
 */
package com.valvolor.mobilteam.dialog;

enum CallState {
    eInitializing,
    eCalling,
    eReject,
    eIncoming,
}
