/*
 * A ListView that draws no dividers between rows and moves its selection to getCount() whenever
 * its size changes. Every constructor calls hideDividers, so the setup holds however the view is
 * created.
 */
package com.valvolor.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ChatListView
        extends ListView {
    public ChatListView(Context context) {
        super(context);
        hideDividers();
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        hideDividers();
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hideDividers();
    }

    private void hideDividers() {
        // A null divider and a zero height remove both the drawable and the gap it would leave.
        setDivider(null);
        setDividerHeight(0);
    }

    // Keeps the list scrolled to the newest message when the view is resized
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        setSelection(getCount());
    }
}
