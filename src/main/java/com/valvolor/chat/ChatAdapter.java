/*
 * Turns the message list held by DataManager into chat rows. getView inflates a chat_items row or
 * reuses one, caches its views in a ChatViewHolder tag, and fills in the date header and the text.
 * It also mirrors the alignment and margins for outgoing and incoming messages. A tapped row is
 * read back through that same tag in onClick and passed to selectionListener. The list reference
 * is fetched in the constructor and fetched again on each notifyDataSetChanged.
 */
package com.valvolor.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.valvolor.data.DataManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.mobilteam.mobilteam.R;

/**
 * Shows the messages from DataManager as chat rows. Each tapped row is reported to selectionListener.
 */
public final class ChatAdapter
        extends ArrayAdapter
        implements View.OnClickListener {
    public MessageSelectionListener selectionListener;
    private List messages;

    /**
     * The resource argument is not used; the row layout passed to the base class is always
     * chat_items.
     */
    public ChatAdapter(Context context, int resource) {
        super(context, R.layout.chat_items);
        messages = DataManager.getInstance().getMessages();
    }

    /**
     * Counts the cached messages list, not ArrayAdapter's own items.
     */
    public final int getCount() {
        return messages.size();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null)
            view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.chat_items, parent, false);
        else
            view = convertView;

        // For a recycled row this is the holder created when the row was first inflated; for a new
        // row it is replaced just below.
        ChatViewHolder holder = (ChatViewHolder) view.getTag();
        if (convertView == null) {
            holder = new ChatViewHolder();
            holder.headerView = view.findViewById(R.id.chat_message_header);
            holder.textView = view.findViewById(R.id.chat_text);
            holder.wrapper = view.findViewById(R.id.chat_wrapper);
            view.setTag(holder);
        }
        ChatMessage message = getMessage(position);
        holder.outgoing = message.outgoing;
        // messageId takes the sender's id, so onClick reports the sender id under that name.
        holder.messageId = message.senderId;

        Date date = message.date;
        // Short date and time, in the device locale.
        String header = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(date);
        // When outgoing is true the header names the recipient. Otherwise it names the sender.
        if (message.outgoing)
            header = header + " To: " + message.recipientName;
        else
            header = header + " From: " + message.senderName;
        
        holder.headerView.setText(header);
        // The two message directions align on opposite sides.
        holder.headerView.setGravity(message.outgoing ? Gravity.LEFT : Gravity.RIGHT);
        holder.textView.setText(message.text);
        holder.textView.setBackgroundResource(R.drawable.baloon);
        
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.wrapper.getLayoutParams();
        // Both margins are reset first because a recycled row may still carry the other
        // direction's margin; then only one side gets chat_margin.
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;
        if (message.outgoing)
            layoutParams.rightMargin = getContext().getResources().getDimensionPixelSize(R.dimen.chat_margin);
        else
            layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.chat_margin);
        
        holder.wrapper.setLayoutParams(layoutParams);
        holder.wrapper.setGravity(message.outgoing ? Gravity.LEFT : Gravity.RIGHT);
        // The adapter handles every row click itself, and onClick finds the row's data through the
        // holder tag.
        view.setOnClickListener(this);
        return view;
    }

    private ChatMessage getMessage(int position) {
        // The position must lie in 0..getCount()-1, or List.get throws.
        return (ChatMessage) messages.get(position);
    }

    public final Object getItem(int position) {
        return getMessage(position);
    }

    public final void notifyDataSetChanged() {
        // The list is fetched again before the base notify, so getCount and getItem see the new
        // list when the view redraws.
        messages = DataManager.getInstance().getMessages();
        super.notifyDataSetChanged();
    }

    public final void onClick(View view) {
        // The tag was set in getView. selectionListener must be set before any row is clicked.
        ChatViewHolder holder = (ChatViewHolder) view.getTag();
        String text = (String) holder.textView.getText();
        // A null text suppresses the callback.
        if (text != null)
            selectionListener.onMessageSelected(text, holder.outgoing, holder.messageId);
    }
}
