/*
 * Receives the saved cards that CreditCardManager.loadCreditCards posts on the main thread. It
 * closes the waiting dialog, refills the activity's list in place and then refreshes the adapter.
 */
package core.app.common.base.activity;

import java.util.ArrayList;

import core.app.common.base.manager.CreditCardManager;
import me.elrania.app.im.activity.PayByCreditCardActivity;
import me.elrania.app.im.datatype.CreditCardInfo;

/**
 * The saved cards are loaded: the card page offers them in the card number field.
 */
public class CreditCardLoadListener implements CreditCardManager.CreditCardsListener {
    private final PayByCreditCardActivity activity;

    public CreditCardLoadListener(PayByCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreditCardsLoaded(ArrayList<CreditCardInfo> cards) {
        activity.dismissWaitingDialog();
        // Clearing first means a repeated load replaces the cards instead of appending duplicates,
        // and the activity keeps the same list object.
        activity.savedCards.clear();
        activity.savedCards.addAll(cards);
        activity.refreshCardNumberAdapterInstance();
    }
}
