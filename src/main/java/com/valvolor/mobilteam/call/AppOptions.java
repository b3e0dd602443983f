/*
 * Holds user options in memory and persists them in one private SharedPreferences file: load reads
 * each key with a default, and save writes all of them back. Setters change memory only, so save
 * must be called for a change to survive a restart. Getters read memory, so load must run first or
 * fields keep their initial values, volumes 0 and flags false. isSimulateGps also checks the
 * profile's email before returning its flag.
 */
package com.valvolor.mobilteam.call;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvolor.mobilteam.MainApp;

public final class AppOptions {
	private boolean autoroute;
	private boolean systemLanguage;
	private boolean nearestDistance;
	private boolean simulateGps;
	private boolean autoLock;
	private boolean autoTalk;
	private boolean keepPressed;
	private boolean highSensitivity;

	/**
	 * Both start at 0, but load gives them 50 when no value is stored.
	 */
	private int volumeIn = 0;
	private int volumeOut = 0;

	/**
	 * commit writes synchronously on the calling thread before returning.
	 */
	public final void save() {
		Context context = MainApp.getInstance().getApplicationContext();
		SharedPreferences prefs = context.getSharedPreferences("MyOptionsPrefer", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("volume_in", volumeIn);
		editor.putInt("volume_out", volumeOut);
		editor.putBoolean("auto_lock", autoLock);
		editor.putBoolean("auto_talk", autoTalk);
		// Each key must match the one read in load; renaming a key here or there loses the value
		// already stored under it.
		editor.putBoolean("mAutoTalkHighSensibility", highSensitivity);
		editor.putBoolean("system_language", systemLanguage);
		editor.putBoolean("simulate_GPS", simulateGps);
		editor.putBoolean("autoroute", autoroute);
		editor.putBoolean("mt50_nearest_distance", nearestDistance);
		editor.putBoolean("mKeepPressed", keepPressed);
		editor.commit();
	}

	public final void load() {
		Context context = MainApp.getInstance().getApplicationContext();
		SharedPreferences prefs = context.getSharedPreferences("MyOptionsPrefer", Context.MODE_PRIVATE);
		volumeIn = prefs.getInt("volume_in", 50);
		volumeOut = prefs.getInt("volume_out", 50);
		autoLock = prefs.getBoolean("auto_lock", false);
		autoTalk = prefs.getBoolean("auto_talk", false);
		systemLanguage = prefs.getBoolean("system_language", false);
		simulateGps = prefs.getBoolean("simulate_GPS", false);
		autoroute = prefs.getBoolean("autoroute", false);
		keepPressed = prefs.getBoolean("mKeepPressed", false);
		nearestDistance = prefs.getBoolean("mt50_nearest_distance", false);
		highSensitivity = prefs.getBoolean("mAutoTalkHighSensibility", false);
	}

	public final int getVolumeIn() {
		return volumeIn;
	}

	public final void setVolumeIn(int volumeIn) {
		this.volumeIn = volumeIn;
	}

	public final int getVolumeOut() {
		return volumeOut;
	}

	public final void setVolumeOut(int volumeOut) {
		this.volumeOut = volumeOut;
	}

	public final boolean getAutoLock() {
		return autoLock;
	}

	public final void setAutoLock(boolean autoLock) {
		this.autoLock = autoLock;
	}

	public final boolean getAutoTalk() {
		return autoTalk;
	}

	public final void setAutoTalk(boolean autoTalk) {
		this.autoTalk = autoTalk;
	}

	public final boolean getSystemLanguage() {
		return systemLanguage;
	}

	public final void setSystemLanguage(boolean systemLanguage) {
		this.systemLanguage = systemLanguage;
	}

	/**
	 * Returns the stored flag only for a profile whose email contains the fixed domain string; a
	 * null or other email gives false whatever was saved.
	 */
	public final boolean isSimulateGps() {
		String userEmail = MainApp.getProfile().email;
		boolean validDev = userEmail != null && userEmail.contains("@studio.example");
		return validDev ? simulateGps : false;
	}

	/**
	 * Stores the flag for any user; only the getter applies the email check.
	 */
	public final void setSimulateGps(boolean simulateGps) {
		this.simulateGps = simulateGps;
	}

	public final boolean getNearestDistance() {
		return nearestDistance;
	}

	public final void setNearestDistance(boolean nearestDistance) {
		this.nearestDistance = nearestDistance;
	}

	public final void setAutoroute(boolean autoroute) {
		this.autoroute = autoroute;
	}

	public final boolean getAutoroute() {
		return autoroute;
	}

	public final void setHighSensitivity(boolean highSensitivity) {
		this.highSensitivity = highSensitivity;
	}

	public final boolean getHighSensitivity() {
		return highSensitivity;
	}

	public final boolean getKeepPressed() {
		return keepPressed;
	}

	public final void setKeepPressed(boolean keepPressed) {
		this.keepPressed = keepPressed;
	}

}
