/*
 * Watches the post box for @mentions. onTextChanged turns mention mode on when an @ is typed. It
 * turns the mode off on a space, or when the current word no longer starts with @, and hides the
 * fragment's mention list. While the mode is on, afterTextChanged searches users by the text after
 * the last @.
 */
package com.zennebex.bubble.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zennebex.bubble.search.UserSearchTask;

class MentionTextWatcher implements TextWatcher {
    final PostFragment fragment;
    String lastText;
    boolean mentionActive;

    MentionTextWatcher(PostFragment fragment) {
        this.fragment = fragment;
        mentionActive = false;
        lastText = null;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (mentionActive) {
            String text = editable.toString();
            // For "hi @jo" the name is "jo". A lone trailing @ gives an empty name, so no search
            // starts.
            String name = text.substring(text.lastIndexOf("@") + 1);
            if (!name.equals(""))
                new UserSearchTask(fragment).execute(name);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // charAt(start) is the first inserted character. A deletion at the end leaves start
            // equal to the length, which throws, and the catch handles that case.
            String typedChar = Character.toString(s.charAt(start));
            if (typedChar.equals("@")) {
                mentionActive = true;
                lastText = s.toString();
            } else {
                if (typedChar.equals(" ")) {
                    mentionActive = false;
                    fragment.mentionView.setVisibility(View.GONE);
                }
                // any other character: check the first character of the word being typed instead
                start = s.toString().lastIndexOf(" ", start) + 1;
            }
            if (mentionActive) {
                if (!Character.toString(s.charAt(start)).equals("@")) {
                    fragment.mentionView.setVisibility(View.GONE);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // a deletion at the end: the mention ends unless the last word still starts with @
            String text = s.toString();
            if (!text.substring(text.lastIndexOf(" ") + 1).startsWith("@")) {
                mentionActive = false;
                fragment.mentionView.setVisibility(View.GONE);
            }
        }
    }
}
