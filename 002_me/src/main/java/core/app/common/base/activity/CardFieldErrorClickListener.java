package core.app.common.base.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import me.elrania.app.im.activity.PayByCreditCardActivity;

/**
 * Closes the dialog about a wrong or empty card field and puts the focus back on that field.
 */
public class CardFieldErrorClickListener implements DialogInterface.OnClickListener {
    private final PayByCreditCardActivity activity;
    private final EditText errorView;

    public CardFieldErrorClickListener(PayByCreditCardActivity activity, EditText errorView) {
        this.activity = activity;
        this.errorView = errorView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (errorView != null) {
            errorView.requestFocus();
            errorView.selectAll();
        }
    }
}
