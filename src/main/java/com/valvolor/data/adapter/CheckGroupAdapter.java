package com.valvolor.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valvolor.data.DataManager;
import com.valvolor.data.model.ContactGroup;
import com.valvolor.data.model.GroupSelection;

import java.util.ArrayList;

import org.mobilteam.mobilteam.R;

/**
 * Lists groups with a check box per row and records check changes as GroupSelection entries for
 * one list type, read back through getSelected.
 */
public final class CheckGroupAdapter extends BaseAdapter
{
    /** context for view inflating */
    private Context context;

    /** list of contact groups */
    private ArrayList contacts;

    /** list of group selections */
    private ArrayList selected;

    /** the list type selection is kept for */
    private int listType;

    /**
     * Constructor.
     * @param context context for view inflating
     * @param listType the list type selection is kept for
     */
    public CheckGroupAdapter(Context context, int listType)
    {
        this.context = context;
        this.listType = listType;
        // Both lists are fetched once here; the adapter keeps and edits these references.
        contacts = DataManager.getInstance().getGroupsByCategory();
        selected = DataManager.getInstance().getGroupMembers(this.listType);
    }

    /**
     * Get number of items.
     * @return number of groups
     */
    public int getCount()
    {
        return contacts.size();
    }

    /**
     * Get group by position.
     * @param i position index
     * @return group object
     */
    private ContactGroup getContact(int i)
    {
        return (ContactGroup) contacts.get(i);
    }

    /**
     * Get group at position.
     * @return group object
     */
    public Object getItem(int position)
    {
        return getContact(position);
    }

    /**
     * Get item ID.
     * @return always 0
     */
    public long getItemId(int position)
    {
        return 0;
    }

    /**
     * Get list item view.
     * Reuses view if not null.
     * Sets group label text.
     * Handles check box click.
     */
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View result = null;
        CheckGroupViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            result = inflater.inflate(R.layout.check_group_element, null);
            holder = new CheckGroupViewHolder();
            holder.nameView = (TextView) result.findViewById(R.id.txt_group_name);
            holder.checkBox = (CheckBox) result.findViewById(R.id.chkbox_select);
            result.setTag(holder);
        }
        else {
            result = convertView;
            holder = (CheckGroupViewHolder) convertView.getTag();
        }
        // The listener is set after setChecked below, so binding a reused row records no change.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setTag(position);
        ContactGroup group = (ContactGroup) contacts.get(position);
        holder.nameView.setText(group.label);
        boolean isChecked = false;
        String groupId = group.id;
        // Checked means an entry with this group ID exists in state 0. Group IDs and entry names
        // must not be null, or contentEquals throws.
        for (GroupSelection selection: (ArrayList<GroupSelection>) selected) {
            if (selection.name.contentEquals(groupId)) {
                isChecked = selection.state == 0;
                break;
            }
        }
        holder.checkBox.setChecked(isChecked);
        holder.checkBox.setOnCheckedChangeListener(new GroupCheckListener(this));
        return result;
    }

    /**
     * Handle check state change of a group.
     * Adds the group to the selection list if not yet there.
     * @param button check box button
     * @param isChecked should be true if group checked
     */
    protected void onItemChecked(CompoundButton button, boolean isChecked)
    {
        // The tag was set to the row position in getView.
        int position = (Integer) button.getTag();
        ContactGroup group = getContact(position);
        boolean matched = false;
        // No break, so every entry with this group ID is updated: state 0 when checked, 1 when
        // unchecked.
        for (GroupSelection selection: (ArrayList<GroupSelection>) selected) {
            if (selection.name.contentEquals(group.id)) {
                if (isChecked) {
                    selection.state = 0;
                    matched = true;
                }
                else {
                    selection.state = 1;
                    matched = true;
                }
            }
        }
        // Only a checked group gets a new entry, which keeps the int default state 0, the checked value.
        if (! matched && isChecked) {
            GroupSelection elem = new GroupSelection(listType, group.id);
            selected.add(elem);
        }
    }

    /**
     * Getter for selection list.
     * @return selection list
     */
    public ArrayList getSelected()
    {
        // Callers get the same list the adapter edits, not a copy.
        return selected;
    }
}
