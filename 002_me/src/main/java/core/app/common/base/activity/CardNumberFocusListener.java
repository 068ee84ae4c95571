package core.app.common.base.activity;

import android.view.View;

import me.elrania.app.im.activity.PayByCreditCardActivity;
import me.elrania.app.im.datatype.CreditCardInfo;

/**
 * The card number field: with the focus it offers the saved cards; when it loses the focus on a
 * saved card's number, the rest of the form is filled from that card.
 */
public class CardNumberFocusListener implements View.OnFocusChangeListener {
    private final PayByCreditCardActivity activity;

    public CardNumberFocusListener(PayByCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!activity.savedCards.isEmpty() && activity.cardNumberEditText.getText().length() == 0) {
                activity.cardNumberEditText.showDropDown();
            }
            return;
        }
        CreditCardInfo card = activity.findSavedCard(activity.cardNumberEditText.getText().toString().replace(" ", ""));
        if (card != null) {
            activity.fillCardInfo(card);
        }
    }
}
