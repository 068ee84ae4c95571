/*
 * Builds the layout of every wallet dialog in code: a vertical white column with 16 dp padding
 * that holds a centred title, a centred message and a horizontal row of buttons. Subclasses set
 * the title and message texts and call addButton once per button. Each button closes the dialog
 * and then passes its feedback id to the listener, which may be null.
 */
package me.elrania.app.im.wallet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.DensityUtil;
import me.elrania.app.im.wallet.util.FeedbackListener;

/**
 * The wallet's small dialogs: a title, a message and up to two buttons, each button reporting its
 * id to the FeedbackListener.
 */
abstract class BaseWalletDialog extends Dialog {
    protected final Activity activity;
    protected final FeedbackListener listener;
    protected final TextView titleText;
    protected final TextView contentText;
    private final LinearLayout buttons;

    BaseWalletDialog(Activity activity, FeedbackListener listener) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.listener = listener;
        int padding = DensityUtil.dpToPx(16.0f);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xFFFFFFFF);
        titleText = new TextView(activity);
        titleText.setGravity(Gravity.CENTER);
        titleText.setTextSize(18);
        contentText = new TextView(activity);
        contentText.setGravity(Gravity.CENTER);
        // Vertical padding only, so the message is spaced from the title above and the buttons
        // below.
        contentText.setPadding(0, padding, 0, padding);
        buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        root.addView(titleText);
        root.addView(contentText);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Adds a button that dismisses the dialog and reports feedbackId.
     */
    protected Button addButton(int viewId, int textId, final int feedbackId) {
        Button button = new Button(activity);
        button.setId(viewId);
        button.setText(textId);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and with a null listener a
                // click just closes it.
                dismiss();
                if (listener != null) {
                    listener.onFeedback(feedbackId);
                }
            }
        });
        // Zero width with weight 1 splits the row evenly, so two buttons each take half.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }
}
