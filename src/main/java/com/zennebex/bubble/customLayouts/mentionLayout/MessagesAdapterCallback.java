package com.zennebex.bubble.customLayouts.mentionLayout;

/**
 * The name the home activity implements for mention picks; it is the same contract as
 * AdapterCallback, so a MentionAdapter hosted by that activity reports onMentionSelected to it.
 */
public interface MessagesAdapterCallback extends AdapterCallback {
}
