/*
 * Runs after every edit: trims the text, toggles the clear button, and hands the trimmed text to
 * the search adapter.
 */
package me.elrania.app.im.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches as the user types and shows the clear button only while there is text.
 */
class SearchTextWatcher implements TextWatcher {

    private final DTSearchActivity activity;

    SearchTextWatcher(DTSearchActivity activity) {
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
        // Trimmed, so whitespace-only input such as "  " counts as empty. The clear button hides
        // and an empty query is sent.
        String text = s.toString().trim();
        if (activity.clearButton != null) {
            activity.clearButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
        }
        // Called on every change, including when the field is cleared.
        activity.searchAdapter.startSearch(text);
    }
}
