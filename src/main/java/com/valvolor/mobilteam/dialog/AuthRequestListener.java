package com.valvolor.mobilteam.dialog;

public interface AuthRequestListener {
	void sendCommand(String code);
	void addFriend(int senderId);
}
