package com.valvolor.data.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views cached in the row tag, so recycled rows skip findViewById.
 */
final class NewsCategoryViewHolder
{
    /** label text view */
    public TextView descriptionView;
    /** image view */
    public ImageView imageView;
}
