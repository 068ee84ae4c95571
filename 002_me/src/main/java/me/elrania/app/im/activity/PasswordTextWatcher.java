/*
 * Watches the password field and toggles the activity's clear button from the text length after
 * each edit. The other two callbacks do nothing.
 */
package me.elrania.app.im.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the password field's clear button only while something is typed.
 */
class PasswordTextWatcher implements TextWatcher {

    private final PasswordLoginActivity activity;

    PasswordTextWatcher(PasswordLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null clear button is skipped. GONE, unlike INVISIBLE, also removes the button's space
        // from the layout.
        if (activity.clearButton != null) {
            activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
