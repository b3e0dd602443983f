package com.valvolor.data.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Row views cached in the row tag, so recycled rows skip findViewById.
 */
final class CheckGroupViewHolder
{
    /** label text view */
    public TextView nameView;
    /** check box */
    public CheckBox checkBox;
}
