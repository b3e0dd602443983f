/*
 * Implemented by a host activity to learn that the alert dialog was acknowledged.
 */
package com.valvolor.mobilteam.alert;

public interface DismissListener {
   void onDismiss();
}
