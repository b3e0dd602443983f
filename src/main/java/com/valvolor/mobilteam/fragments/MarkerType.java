/*
 * Kinds of marker tag. The map fragment acts on USER and SERVICE.
 */
package com.valvolor.mobilteam.fragments;

public enum MarkerType {
	USER,
	ALERT,
	SERVICE
}
