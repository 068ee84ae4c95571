package core.app.common.base.activity;

import android.content.DialogInterface;

import me.elrania.app.im.activity.PayByCreditCardActivity;

/**
 * Closes the dialog about a post code with letters and puts the focus back on the post code.
 */
public class PostCodeErrorClickListener implements DialogInterface.OnClickListener {
    private final PayByCreditCardActivity activity;

    public PostCodeErrorClickListener(PayByCreditCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.postCodeEditText.requestFocus();
        activity.postCodeEditText.selectAll();
    }
}
