/*
 * Lets code obtain an activity's ActivityHolder without knowing the activity's class.
 */
package com.valvolor.mobilteam.call;

public interface HasActivityHolder {
	ActivityHolder getHolder();
}
