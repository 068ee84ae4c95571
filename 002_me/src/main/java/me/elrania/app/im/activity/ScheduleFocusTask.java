/*
 * Posted to run later. It looks up the email field, focuses it and asks the input method to show
 * the keyboard.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import me.elrania.app.im.core.R;

/**
 * Puts the focus and the keyboard on the email address field once its layout is ready.
 */
class ScheduleFocusTask implements Runnable {

    private final LinkEmailAddressActivity activity;

    ScheduleFocusTask(LinkEmailAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View input = activity.findViewById(R.id.et_input_email);
        // Nothing happens when the screen is closing or the current layout has no such field.
        if (activity.isFinishing() || input == null) {
            return;
        }
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request that the system may decline, unlike SHOW_FORCED.
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
