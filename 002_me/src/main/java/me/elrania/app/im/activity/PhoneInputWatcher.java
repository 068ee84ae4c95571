package me.elrania.app.im.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the number typed on the calling rates screen in the screen's phoneNumber; Check can be tapped while there
 * is one.
 */
class PhoneInputWatcher implements TextWatcher {

    private final CallingRatesActivity activity;

    PhoneInputWatcher(CallingRatesActivity activity) {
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
        activity.phoneNumber = s.toString();
        activity.setCheckEnabled(s.length() > 0);
    }
}
