/*
 * Shows the clear button of the nickname field while the field has text and hides it when the
 * field is empty, checking again on every text change.
 */
package lib.client.app.core.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import me.elrania.app.im.activity.ContactInfoActivity;

/**
 * The clear button of the name field shows only while there is text to clear.
 */
public class NameTextWatcher implements TextWatcher {
    private final ContactInfoActivity activity;

    public NameTextWatcher(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s holds the whole text after the change, so deleting the last character gives length 0
        // and hides the button.
        activity.cancelButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
