/*
 * When the nickname field loses focus, the edit layout is hidden, the display layout comes back
 * and the soft keyboard collapses. The typed text is not saved here, unlike the Enter path in
 * NameKeyListener.
 */
package lib.client.app.core.listener;

import android.view.View;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.util.ToolsForAll;

/**
 * Leaving the name field ends editing without saving.
 */
public class NameFocusListener implements View.OnFocusChangeListener {
    private final ContactInfoActivity activity;

    public NameFocusListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus changes nothing.
        if (!hasFocus) {
            activity.editLayout.setVisibility(View.GONE);
            activity.displayLayout.setVisibility(View.VISIBLE);
            ToolsForAll.CollapseSoftInputMethod(activity, activity.nicknameInput);
        }
    }
}
