/*
 * Host-activity callbacks that send a command string and add a friend by id.
 */
package com.valvolor.mobilteam.dialog;

public interface AuthRequestListener {
	void sendCommand(String command);
	void addFriend(int senderId);
}
