package com.valvolor.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvolor.data.model.ContactGroup;

import java.util.ArrayList;

import org.mobilteam.mobilteam.R;

/**
 * Shows each ContactGroup as a row with its label and an icon picked by category. The list is held by
 * reference, so later edits to it reach the adapter and show after notifyDataSetChanged.
 */
public final class GroupAdapter extends BaseAdapter
{
    /** context for view inflating */
    private Context context;

    /** list of contact groups */
    private ArrayList groups;

    /**
     * Constructor.
     * @param context context for view inflating
     * @param items list of contact groups
     */
    public GroupAdapter(Context context, ArrayList items)
    {
        this.context = context;
        groups = items;
    }

    /**
     * Get number of items.
     * @return number of groups
     */
    public int getCount()
    {
        return groups.size();
    }

    /**
     * Get group at position.
     * @return group object
     */
    public Object getItem(int position)
    {
        return groups.get(position);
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
     * Sets group label text.
     * Sets icon depending on group type.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View result = null;
        GroupViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            result = inflater.inflate(R.layout.group_element, null);
            holder = new GroupViewHolder();
            holder.nameView = (TextView) result.findViewById(R.id.txt_group_name);
            holder.iconView = (ImageView) result.findViewById(R.id.img_image);
            result.setTag(holder);
        }
        else {
            result = convertView;
            // Relies on convertView having been inflated above, where the holder was stored as its
            // tag.
            holder = (GroupViewHolder) convertView.getTag();
        }
        ContactGroup group = (ContactGroup) groups.get(position);
        holder.nameView.setText(group.label);
        // Categories 0 and 3 have their own icons; every other category gets the third icon.
        if (group.categoryId == 0) {
            holder.iconView.setImageResource(R.drawable.contacts_groups_mycontacts);
        }
        else {
            if (group.categoryId == 3) {
                holder.iconView.setImageResource(R.drawable.contacts_groups_myzone);
            }
            else {
                holder.iconView.setImageResource(R.drawable.contacts_groups_rubrica);
            }
        }
        return result;
    }
}
