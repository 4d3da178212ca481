/*
 * Row click handler that reads the name view's text at tap time and passes it to the callback, so
 * it reports whatever the row was last bound to.
 */
package com.zennebex.bubble.customLayouts.mentionLayout;

import android.view.View;

class MentionClickListener implements View.OnClickListener {

    final MentionViewHolder holder;
    final AdapterCallback callback;

    MentionClickListener(MentionViewHolder holder, AdapterCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onMentionSelected(holder.nameView.getText().toString());
    }
}
