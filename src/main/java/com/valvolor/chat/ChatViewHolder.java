/*
 * Per-row cache of a chat row's views, plus the direction and id that onClick reads back.
 */
package com.valvolor.chat;

import android.widget.LinearLayout;
import android.widget.TextView;

class ChatViewHolder {
    public TextView headerView;
    public int messageId;
    public boolean outgoing;
    public TextView textView;
    public LinearLayout wrapper;
}
