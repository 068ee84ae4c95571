/*
 * Builds a message box from one layout binding. The private constructor hides every part, and the
 * static create then shows only the title, message, note and buttons whose text is not empty.
 * Every public show, showMessage, showDialog, showConfirm and showConfirmDialog overload ends in
 * create. The one-button forms pass a null left text, so only the right button appears. setButton
 * wraps each listener so that a click runs it and then closes the box.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import me.elrania.app.im.core.R;
import me.elrania.app.im.core.databinding.CustomDialogLayoutBinding;

/**
 * A message box: a title, a message with an optional note under it and one or two buttons. With
 * two buttons the first one stands on the left (the "no" side) and the second on the right. A
 * button click calls its listener (a View or a DialogInterface listener), then closes the box.
 * Nothing is shown on an activity that is finishing; null is returned then.
 */
public class MessageDialog extends Dialog {

    private final CustomDialogLayoutBinding mBinding;

    /**
     * Everything starts hidden so that create only has to switch on what it is given. The
     * checkbox, custom and list panels, button3, the second divider and the title cancel view are
     * never made visible by this class.
     */
    private MessageDialog(Activity activity) {
        super(activity, R.style.dialog_new);
        mBinding = CustomDialogLayoutBinding.inflate(LayoutInflater.from(activity));
        setContentView(mBinding.getRoot());
        mBinding.titlePanel.setVisibility(View.GONE);
        mBinding.message.setVisibility(View.GONE);
        mBinding.note.setVisibility(View.GONE);
        mBinding.titleMessageCancel.setVisibility(View.GONE);
        mBinding.flCheckBox.setVisibility(View.GONE);
        mBinding.customPanel.setVisibility(View.GONE);
        mBinding.listContentPanel.setVisibility(View.GONE);
        mBinding.button1.setVisibility(View.GONE);
        mBinding.button2.setVisibility(View.GONE);
        mBinding.button3.setVisibility(View.GONE);
        mBinding.buttonPanel.setVisibility(View.GONE);
        mBinding.buttonDivider1.setVisibility(View.GONE);
        mBinding.buttonDivider2.setVisibility(View.GONE);
    }

    /**
     * button1 is the right-hand, positive button, which create fills from rightText or from the
     * one-button text.
     */
    public Button getOkButton() {
        return mBinding.button1;
    }

    /**
     * button2 is the left-hand, negative button; it stays hidden in one-button dialogs.
     */
    public Button getCancelButton() {
        return mBinding.button2;
    }

    // One button

    public static MessageDialog show(Activity activity, String title, String message, String note, String btnText,
                                     View.OnClickListener listener) {
        // The single button lands in the right slot (button1, BUTTON_POSITIVE) because the left
        // text is null and setButton skips empty text.
        return create(activity, title, message, note, null, null, btnText, listener);
    }

    /**
     * A bare null listener matches both one-button overloads and will not compile, so a cast picks
     * the listener kind.
     */
    public static MessageDialog show(Activity activity, String title, String message, String note, String btnText,
                                     DialogInterface.OnClickListener listener) {
        return create(activity, title, message, note, null, null, btnText, listener);
    }

    public static MessageDialog showMessage(Activity activity, String title, String message, String note, String btnText,
                                            View.OnClickListener listener) {
        return show(activity, title, message, note, btnText, listener);
    }

    public static MessageDialog showMessage(Activity activity, String title, String message, String note, String btnText,
                                            DialogInterface.OnClickListener listener) {
        return show(activity, title, message, note, btnText, listener);
    }

    public static MessageDialog showDialog(Activity activity, String title, String message, String note, String btnText,
                                           DialogInterface.OnClickListener listener) {
        return show(activity, title, message, note, btnText, listener);
    }

    public static MessageDialog showDialog(Activity activity, String title, String message, String note, String btnText,
                                           View.OnClickListener listener) {
        return show(activity, title, message, note, btnText, listener);
    }

    // Two buttons: left, then right

    public static MessageDialog show(Activity activity, String title, String message, String note,
                                     String leftText, View.OnClickListener leftListener,
                                     String rightText, View.OnClickListener rightListener) {
        return create(activity, title, message, note, leftText, leftListener, rightText, rightListener);
    }

    public static MessageDialog show(Activity activity, String title, String message, String note,
                                     String leftText, DialogInterface.OnClickListener leftListener,
                                     String rightText, DialogInterface.OnClickListener rightListener) {
        return create(activity, title, message, note, leftText, leftListener, rightText, rightListener);
    }

    public static MessageDialog showDialog(Activity activity, String title, String message, String note,
                                           String leftText, DialogInterface.OnClickListener leftListener,
                                           String rightText, DialogInterface.OnClickListener rightListener) {
        return show(activity, title, message, note, leftText, leftListener, rightText, rightListener);
    }

    public static MessageDialog showConfirm(Activity activity, String title, String message, String note,
                                            String leftText, DialogInterface.OnClickListener leftListener,
                                            String rightText, DialogInterface.OnClickListener rightListener) {
        return show(activity, title, message, note, leftText, leftListener, rightText, rightListener);
    }

    public static MessageDialog showConfirmDialog(Activity activity, String title, String message, String note,
                                                  String leftText, DialogInterface.OnClickListener leftListener,
                                                  String rightText, DialogInterface.OnClickListener rightListener) {
        return show(activity, title, message, note, leftText, leftListener, rightText, rightListener);
    }

    /**
     * Listeners are taken as Object so that one method serves both listener kinds, and setButton
     * sorts them out at click time. A null or finishing activity gives null, so callers must check
     * the result before using it.
     */
    private static MessageDialog create(Activity activity, String title, String message, String note,
                                        String leftText, Object leftListener, String rightText, Object rightListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        MessageDialog dialog = new MessageDialog(activity);
        CustomDialogLayoutBinding b = dialog.mBinding;
        if (!TextUtils.isEmpty(title)) {
            b.titleMessage.setText(title);
            b.titlePanel.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(message)) {
            b.message.setText(message);
            b.message.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(note)) {
            b.note.setText(note);
            b.note.setVisibility(View.VISIBLE);
        }
        // Example: leftText "No" and rightText "Yes" put "No" on button2 with BUTTON_NEGATIVE and
        // "Yes" on button1 with BUTTON_POSITIVE. That which value is what a DialogInterface
        // listener receives.
        dialog.setButton(b.button2, leftText, leftListener, DialogInterface.BUTTON_NEGATIVE);
        dialog.setButton(b.button1, rightText, rightListener, DialogInterface.BUTTON_POSITIVE);
        // A divider between the buttons only makes sense when there are two, so it is shown only
        // when both buttons got text.
        if (b.button1.getVisibility() == View.VISIBLE && b.button2.getVisibility() == View.VISIBLE) {
            b.buttonDivider1.setVisibility(View.VISIBLE);
        }
        // The box is shown before it is returned, so the caller receives a dialog that is already
        // visible.
        dialog.show();
        return dialog;
    }

    private void setButton(Button button, String text, final Object listener, final int which) {
        // Empty or null text leaves this button hidden and the panel untouched. The panel then
        // stays hidden unless the other button opened it.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        mBinding.buttonPanel.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A View listener receives the clicked button, and a DialogInterface listener
                // receives this dialog and the which value. Any other object, null included, runs
                // nothing, and the click only closes the box.
                if (listener instanceof View.OnClickListener) {
                    ((View.OnClickListener) listener).onClick(v);
                } else if (listener instanceof DialogInterface.OnClickListener) {
                    ((DialogInterface.OnClickListener) listener).onClick(MessageDialog.this, which);
                }
                // The listener may already have closed the box, so dismiss runs only while the box
                // is still showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }
}
