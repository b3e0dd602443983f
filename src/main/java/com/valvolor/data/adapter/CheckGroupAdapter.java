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
 * one user, read back through getSelected.
 */
public final class CheckGroupAdapter extends BaseAdapter
{
    /** context for view inflating */
    private Context context;

    /** list of contact groups */
    private ArrayList groups;

    /** list of group selections */
    private ArrayList selected;

    /** the user the selection is kept for */
    private int userId;

    /**
     * Constructor.
     * @param context context for view inflating
     * @param userId the user the selection is kept for
     */
    public CheckGroupAdapter(Context context, int userId)
    {
        this.context = context;
        this.userId = userId;
        // Both lists are fetched once here; the adapter keeps and edits these references.
        groups = DataManager.getInstance().getGroupsByCategory();
        selected = DataManager.getInstance().getGroupMembers(this.userId);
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
     * Get group by position.
     * @param i position index
     * @return group object
     */
    private ContactGroup getGroup(int i)
    {
        return (ContactGroup) groups.get(i);
    }

    /**
     * Get group at position.
     * @return group object
     */
    public Object getItem(int position)
    {
        return getGroup(position);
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
        ContactGroup group = (ContactGroup) groups.get(position);
        holder.nameView.setText(group.label);
        boolean isChecked = false;
        String groupId = group.id;
        // Checked means an entry with this group ID exists with deleted 0. Both group IDs
        // must not be null, or contentEquals throws.
        for (GroupSelection selection: (ArrayList<GroupSelection>) selected) {
            if (selection.groupId.contentEquals(groupId)) {
                isChecked = selection.deleted == 0;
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
        ContactGroup group = getGroup(position);
        boolean matched = false;
        // No break, so every entry with this group ID is updated: deleted 0 when checked, 1 when
        // unchecked.
        for (GroupSelection selection: (ArrayList<GroupSelection>) selected) {
            if (selection.groupId.contentEquals(group.id)) {
                if (isChecked) {
                    selection.deleted = 0;
                    matched = true;
                }
                else {
                    selection.deleted = 1;
                    matched = true;
                }
            }
        }
        // Only a checked group gets a new entry, which keeps the int default deleted 0, the checked value.
        if (! matched && isChecked) {
            selected.add(new GroupSelection(userId, group.id));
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
