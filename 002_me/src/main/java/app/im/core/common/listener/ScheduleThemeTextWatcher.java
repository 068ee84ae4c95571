/*
 * Text watcher for the conference theme field: after each edit the theme clear button is shown
 * while the text is non-empty and hidden otherwise. Only afterTextChanged acts; the other two
 * callbacks are empty.
 */
package app.im.core.common.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import me.elrania.app.im.activity.ConferenceScheduleActivity;

/**
 * Shows the clear button of the conference's theme field while it has text.
 */
public class ScheduleThemeTextWatcher implements TextWatcher {

    private final ConferenceScheduleActivity activity;

    public ScheduleThemeTextWatcher(ConferenceScheduleActivity activity) {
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
        // GONE rather than INVISIBLE, so the hidden button takes no layout space; deleting the
        // last character hides it.
        ConferenceScheduleActivity.themeClearButtonOf(activity).setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
