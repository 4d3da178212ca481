/*
 * Ends about-me editing when the EditText loses focus. It swaps the TextView back into view with
 * the edited text, hides the keyboard, and writes the text to the current Parse user's aboutMe
 * field with a background save. Gaining focus does nothing here.
 */
package com.zennebex.bubble.adapters;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.parse.ParseUser;

class AboutMeFocusListener implements View.OnFocusChangeListener{


    private final ProfileAdapter adapter;
    private final ProfileViewHolder holder;

    AboutMeFocusListener(ProfileAdapter adapter, ProfileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        if(!hasFocus) {

            Editable aboutme = holder.aboutMeEdit.getText();
            holder.aboutMeEdit.setVisibility(View.GONE);
            holder.aboutMeView.setVisibility(View.VISIBLE);

            holder.aboutMeView.setText(aboutme);
            InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // Save the "about me" text to the current user's account.
            ParseUser currentUser = ParseUser.getCurrentUser();
            // Reads back from the TextView, which now holds the edited text. A logged-in user is
            // assumed, because getCurrentUser is dereferenced directly.
            currentUser.put("aboutMe", holder.aboutMeView.getText().toString());
            currentUser.saveInBackground();

        }

    }
}
