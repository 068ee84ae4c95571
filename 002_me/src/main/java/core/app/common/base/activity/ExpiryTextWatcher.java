package core.app.common.base.activity;

import android.text.Editable;
import android.text.TextWatcher;

import me.elrania.app.im.activity.PayByCreditCardActivity;

/**
 * Once the two digits of the expiry month are typed, the focus moves on to the year.
 */
public class ExpiryTextWatcher implements TextWatcher {
    private final PayByCreditCardActivity activity;

    public ExpiryTextWatcher(PayByCreditCardActivity activity) {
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
        if (s.length() == 2 && activity.monthEditText.hasFocus()) {
            activity.yearEditText.requestFocus();
        }
    }
}
