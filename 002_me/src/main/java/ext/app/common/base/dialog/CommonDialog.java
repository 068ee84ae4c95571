/*
 * Collects a title, message, button labels and click listeners through setters, then builds and
 * shows an AlertDialog from them in show(). The setters only record values, so they must be called
 * before show(); later changes do not reach a dialog already on screen. Button listeners are
 * attached after the dialog appears and replace the default handler, so a click does not close the
 * dialog by itself. dismiss() closes the last dialog shown and does nothing if show() was never
 * called.
 */
package ext.app.common.base.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * A plain dialog with a title, a message and a positive and a negative button, each with its own
 * click listener. The listeners decide whether the dialog closes.
 */
public class CommonDialog {

    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private View.OnClickListener positiveClickListener;
    private View.OnClickListener negativeClickListener;
    private AlertDialog dialog;

    public CommonDialog(Context context) {
        this.context = context;
    }

    public void setTitleRes(int resId) {
        title = context.getString(resId);
    }

    public void setMessageRes(int resId) {
        message = context.getString(resId);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPositiveTextRes(int resId) {
        positiveText = context.getString(resId);
    }

    public void setNegativeTextRes(int resId) {
        negativeText = context.getString(resId);
    }

    public void setPositiveClickListener(View.OnClickListener listener) {
        positiveClickListener = listener;
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        negativeClickListener = listener;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (positiveText != null) {
            // The null listener is replaced in onShow; a button whose listener stays null keeps
            // the builder's default of closing the dialog.
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // getButton only returns the buttons once the dialog has been shown, which is why
                // binding waits for onShow.
                bind(dialog.getButton(AlertDialog.BUTTON_POSITIVE), positiveClickListener);
                bind(dialog.getButton(AlertDialog.BUTTON_NEGATIVE), negativeClickListener);
            }
        });
        dialog.show();
    }

    private void bind(Button button, View.OnClickListener listener) {
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
