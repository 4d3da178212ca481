/*
 * Switches a profile's about-me area into edit mode when the read-only text is tapped. It hides
 * the TextView, shows the EditText filled with the same text, and asks for the soft keyboard.
 * AboutMeFocusListener later undoes this.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

class AboutMeClickListener implements View.OnClickListener {

    private final ProfileAdapter adapter;
    private final ProfileViewHolder holder;

    AboutMeClickListener(ProfileAdapter adapter, ProfileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        EditText aboutme = holder.aboutMeEdit;
        TextView aboutmeTextView = holder.aboutMeView;
        CharSequence str = aboutmeTextView.getText();


        aboutmeTextView.setVisibility(View.GONE);
        aboutme.setVisibility(View.VISIBLE);
        // Copying the displayed text means editing starts from what the user currently sees.
        aboutme.setText(str);


        InputMethodManager imm = (InputMethodManager)adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request, so the keyboard is not guaranteed to appear.
        imm.showSoftInput(aboutme, InputMethodManager.SHOW_IMPLICIT);


    }
}
