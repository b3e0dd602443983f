/*
 * Builds one button row per AlertItem for a list or grid. getView inflates a row or reuses one,
 * then sets the shared background, puts the item icon scaled to 83 dp above the title, and stores
 * the item id as the button tag. Every button uses this adapter as its click listener, and onClick
 * reads the tag back and passes the id to the ButtonClickListener.
 */
package com.valvolor.data.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valvolor.data.model.AlertItem;

import java.util.ArrayList;

import org.mobilteam.mobilteam.R;

public final class AlertButtonAdapter extends BaseAdapter implements View.OnClickListener
{
    private Context context;
    private ArrayList items;
    private int background;
    private ButtonClickListener listener;

    public AlertButtonAdapter(Context context, ArrayList items, int background, ButtonClickListener listener)
    {
        this.context = context;
        this.items = items;
        this.background = background;
        this.listener = listener;
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        // Row ids are not used; the alert id travels in the button tag instead.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View result = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            result = inflater.inflate(R.layout.alert_item_button, null);
        }
        else {
            result = convertView;
        }
        Button button = (Button) result.findViewById(R.id.alert_item_button_icon);
        TextView text = (TextView) result.findViewById(R.id.alert_item_button_text);
        button.setBackgroundResource(background);
        AlertItem item = (AlertItem) items.get(position);
        Drawable drawable = new BitmapDrawable(context.getResources(), item.icon);
        // setCompoundDrawables needs bounds already set on the drawable; at density 2.0 this gives
        // a 166 px square.
        drawable.setBounds(0, 0, getIconSize(83), getIconSize(83));
        button.setCompoundDrawables(null, drawable, null, null);
        text.setText(item.title);
        button.setTag(new Integer(item.id));
        button.setOnClickListener(this);
        return result;
    }

    /** converts a size in dp to pixels */
    private int getIconSize(int size)
    {
        float d = context.getResources().getDisplayMetrics().density;
        // For example, 83 dp at density 1.5 is 124.5, which rounds to 125 px.
        return Math.round(size * d);
    }

    public void onClick(View view)
    {
        Integer tag = (Integer) view.getTag();
        // With no listener, clicks are ignored.
        if (listener != null) {
            listener.onButtonSelected(tag.intValue());
        }
    }
}
