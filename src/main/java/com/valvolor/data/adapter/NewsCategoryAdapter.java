package com.valvolor.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolor.data.model.CategoryItem;

import java.util.ArrayList;

import org.mobilteam.mobilteam.R;

/**
 * Shows each CategoryItem as a row with its image and title. The list is held by reference, not
 * copied.
 */
public final class NewsCategoryAdapter extends BaseAdapter
{
    /** context for view inflating */
    private Context context;

    /** list of categories */
    private ArrayList items;

    /**
     * Constructor.
     * @param context context for view inflating
     * @param items list of categories
     */
    public NewsCategoryAdapter(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;
    }

    /**
     * Get number of items.
     * @return number of categories
     */
    public int getCount()
    {
        return items.size();
    }

    /**
     * Get category by position.
     * @param i position index
     * @return category object
     */
    private CategoryItem getCategory(int i)
    {
        return (CategoryItem) items.get(i);
    }

    /**
     * Get category at position.
     * @return category object
     */
    public Object getItem(int position)
    {
        return getCategory(position);
    }

    /**
     * Get item ID.
     * @return always 0
     */
    public long getItemId(int position)
    {
        // Every row reports ID 0, so rows can only be told apart by position.
        return 0;
    }

    /**
     * Get list item view.
     * Reuses view if not null.
     * Sets category image and title.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View result = null;
        NewsCategoryViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            result = inflater.inflate(R.layout.news_category_element, null);
            holder = new NewsCategoryViewHolder();
            holder.imageView = (ImageView) result.findViewById(R.id.img_image_element);
            holder.descriptionView = (TextView) result.findViewById(R.id.txt_description_element);
            result.setTag(holder);
        }
        else {
            result = convertView;
            // Relies on convertView having been inflated above, where the holder was stored as its
            // tag.
            holder = (NewsCategoryViewHolder) convertView.getTag();
        }
        CategoryItem item = getCategory(position);
        // Image and text are set on every bind, so a recycled row shows no content from its last
        // item.
        holder.imageView.setImageBitmap(item.image);
        holder.descriptionView.setText(item.title);
        return result;
    }
}
