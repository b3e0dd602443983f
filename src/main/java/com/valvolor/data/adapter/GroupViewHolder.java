package com.valvolor.data.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views cached in the row tag, so recycled rows skip findViewById.
 */
final class GroupViewHolder
{
    /** label text view */
    public TextView nameView;
    /** icon view */
    public ImageView iconView;
}
