package core.app.common.base.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import me.elrania.app.im.activity.PayByCreditCardActivity;

/**
 * Closes the dialog about a card that is still under verification and clears the card number so another card is entered.
 */
public class CardUnderVerifyClickListener implements DialogInterface.OnClickListener {
    private final PayByCreditCardActivity activity;
    private final EditText errorView;

    public CardUnderVerifyClickListener(PayByCreditCardActivity activity, EditText errorView) {
        this.activity = activity;
        this.errorView = errorView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (errorView != null) {
            errorView.setText("");
            errorView.requestFocus();
        }
    }
}
