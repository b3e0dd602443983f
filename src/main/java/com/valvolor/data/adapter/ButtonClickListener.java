package com.valvolor.data.adapter;

/**
 * Alert item button selection listener
 */
public interface ButtonClickListener
{
    /**
     * Receives the ID of the AlertItem whose button was tapped.
     */
    void onButtonSelected(int alertId);
}
