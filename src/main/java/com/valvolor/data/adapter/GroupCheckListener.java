package com.valvolor.data.adapter;

import android.widget.CompoundButton;

/**
 * Forwards check box changes to the owning adapter, which finds the row through the button's
 * position tag.
 */
final class GroupCheckListener implements CompoundButton.OnCheckedChangeListener
{
    /** the owner of this listener */
    private CheckGroupAdapter owner;

    /**
     * Constructor.
     * @param owner the owner of this listener
     */
    GroupCheckListener(CheckGroupAdapter owner)
    {
        this.owner = owner;
    }

    /** 
     * Handle check box change callback.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        owner.onItemChecked(buttonView, isChecked);
    }
}
