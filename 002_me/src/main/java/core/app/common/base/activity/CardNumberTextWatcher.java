/*
 * Reformats the card number field after every edit and sets its font size by whether it is empty.
 * Text containing an asterisk is taken as a saved card's masked number: it is looked up through
 * the activity and left as it is, not regrouped. The watcher detaches itself while it rewrites the
 * text so that its own replace does not start another pass.
 */
package core.app.common.base.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;

import me.elrania.app.im.activity.PayByCreditCardActivity;
import me.elrania.app.im.datatype.CreditCardInfo;

/**
 * The card number as it is typed: digits in groups of four. A saved card picked from the list
 * (a masked number) fills the rest of the form.
 */
public class CardNumberTextWatcher implements TextWatcher {
    private final PayByCreditCardActivity activity;

    public CardNumberTextWatcher(PayByCreditCardActivity activity) {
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
        activity.cardNumberEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, s.length() == 0 ? activity.fontSizeSmall : activity.fontSizeMedium);
        // Spaces are only the group separators, so they are dropped before lookup and regrouping:
        // "4111 1111 11" becomes "4111111111".
        String number = s.toString().replace(" ", "");
        if (number.contains("*")) {
            CreditCardInfo card = activity.findSavedCard(number);
            if (card != null) {
                activity.fillCardInfo(card);
            }
            return;
        }
        String formatted = activity.formatCardNumber(number).trim();
        if (!formatted.equals(s.toString())) {
            // Without detaching, s.replace would call afterTextChanged again from inside itself.
            // Once the text equals the formatted form, the check above skips this branch.
            activity.cardNumberEditText.removeTextChangedListener(this);
            s.replace(0, s.length(), formatted);
            activity.cardNumberEditText.addTextChangedListener(this);
        }
    }
}
