/*
 * Opens the news screen from the selector when the bound view is clicked, sliding it in from the
 * bottom.
 */
package com.valvolor.mobilteam;

import android.view.View;

import org.mobilteam.mobilteam.R;

final class NewsOpenListener implements View.OnClickListener {
    private SelectorActivity selector;

    NewsOpenListener(SelectorActivity sel) {
        selector = sel;
    }

    @Override
    public void onClick(View view) {
        selector.openActivity(NewsActivity.class);
        // Follows openActivity so this animation applies to that transition.
        selector.overridePendingTransition(R.anim.push_bottom_in, R.anim.static_view);

    }
}
