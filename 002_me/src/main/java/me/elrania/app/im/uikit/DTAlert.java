/*
 * Provides static factories for the app's dialogs, each of which builds, shows and returns a
 * Dialog so the caller can dismiss it later. showAlert builds a bottom sheet whose list is backed
 * by AlertAdapter, and its click listener turns an adapter position back into the caller's button
 * index by skipping the title and note rows. showCallerIdAlert builds a similar sheet on
 * AlertAdapterForCallerId, where positions already match button indexes. The other factories
 * inflate a fixed centered layout, fill in its texts and connect the caller's click listeners.
 * Utils.isNewStyle chooses between the two theme and layout variants where both exist.
 */
package me.elrania.app.im.uikit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.Utils;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Holds only static members and is never instantiated here.
 */
public abstract class DTAlert {

    public static boolean isSelectFreeCall = true;

    /**
     * These shorter overloads pass null for the icons, cancel listener and dismiss listener they
     * leave out, and all of them end in the nine-argument form.
     */
    public static Dialog showAlert(Context context, String title, String message, String[] buttonItems, String cancelStr, OnAlertSelectId alertDo) {
        return showAlert(context, title, message, buttonItems, cancelStr, alertDo, null);
    }

    public static Dialog showAlert(Context context, String title, String message, String[] buttonItems, String cancelStr, OnAlertSelectId alertDo, OnCancelListener cancelListener) {
        return showAlert(context, title, message, buttonItems, null, cancelStr, alertDo, cancelListener);
    }

    public static Dialog showAlert(Context context, String title, String message, String[] buttonItems, String cancelStr, OnAlertSelectId alertDo, OnCancelListener cancelListener, OnDismissListener dismissListener) {
        return showAlert(context, title, message, buttonItems, null, cancelStr, alertDo, cancelListener, dismissListener);
    }

    public static Dialog showAlert(Context context, String title, String message, String[] buttonItems, int[] icons, String cancelStr, OnAlertSelectId alertDo, OnCancelListener cancelListener) {
        return showAlert(context, title, message, buttonItems, icons, cancelStr, alertDo, cancelListener, null);
    }

    /**
     * The dismiss listener runs on every close. The cancel listener runs only when the dialog is
     * cancelled, such as by a touch outside or the back key, and not when one of the dismiss calls
     * below closes it.
     */
    public static Dialog showAlert(Context context, String title, String message, String[] buttonItems, int[] icons, final String cancelStr, final OnAlertSelectId alertDo, OnCancelListener cancelListener, OnDismissListener dismissListener) {

        // The fixed cancel view under the list always shows this resource string, whatever
        // cancelStr holds.
        String cancelText = context.getString(R.string.cancel);

        int style;
        if (Utils.isNewStyle(context)) {
            style = R.style.MMTheme_DataSheet_New;
        } else {
            style = R.style.MMTheme_DataSheet;
        }
        final Dialog dialog = new Dialog(context, style);
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuLayout;
        if (Utils.isNewStyle(context)) {
            mMenuLayout = inflater.inflate(R.layout.alert_dialog_menu_layout_new, null);
        } else {
            mMenuLayout = inflater.inflate(R.layout.alert_dialog_menu_layout, null);
        }

        // A very large minimum width makes the sheet ask for all the width it can get, so it fills
        // the window's width.
        mMenuLayout.setMinimumWidth(10000);
        final ListView list = (ListView) mMenuLayout.findViewById(R.id.content_list);
        AlertAdapter adapter;
        if (icons != null) {
            adapter = new AlertAdapter(context, title, message, buttonItems, icons, cancelStr, null);
        } else {
            adapter = new AlertAdapter(context, title, message, buttonItems, cancelStr, null);
        }
        // Cancel stays below the list, which scrolls when its rows are more than the screen holds.
        TextView cancelView = (TextView) mMenuLayout.findViewById(R.id.content_cancel);
        cancelView.setText(cancelText);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        list.setAdapter(adapter);
        list.setDividerHeight(0);

        // These are final copies so the anonymous listener can read them.
        final String finalMessage = message;
        final String finalTitle = title;
        OnItemClickListener listener = new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemModel itemModel = (ItemModel) parent.getAdapter().getItem(position);
                int type = itemModel.getType();
                // Header and divider rows do nothing on click. ItemModel.TYPE_EXIT is skipped as
                // well.
                if (type == ItemModel.TYPE_TITLE || type == ItemModel.TYPE_NOTE || type == ItemModel.TYPE_DIVIDI || type == ItemModel.TYPE_EXIT) {
                    // ignore
                } else if (type == ItemModel.TYPE_CANCEL) {
                    dialog.dismiss();
                } else {
                    // This counts the rows above the buttons using the same non-null, non-empty
                    // test the adapter used to add them. For example, with both a title and a
                    // message, a tap at position 2 reports button 0.
                    int index = 0;
                    if (!(finalTitle == null || finalTitle.isEmpty())) {
                        index++;
                    }
                    if (!(finalMessage == null || finalMessage.isEmpty())) {
                        index++;
                    }
                    // alertDo is called only here, so it must be non-null whenever a button row
                    // can be tapped.
                    alertDo.onClick(position - index);
                    dialog.dismiss();
                    list.requestFocus();
                }
            }
        };
        list.setOnItemClickListener(listener);
        // getAttributes returns the window's own layout parameters, which are edited in place and
        // passed back, so Gravity.BOTTOM anchors the sheet to the bottom of the screen.
        LayoutParams params = dialog.getWindow().getAttributes();
        params.x = 0;// set the x,y if necessary
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(params);
        // A touch outside cancels the dialog, which is the path that reaches cancelListener.
        dialog.setCanceledOnTouchOutside(true);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        dialog.setContentView(mMenuLayout);
        dialog.show();

        return dialog;
    }

    /**
     * The title is always shown, and the message row is hidden when the message is null or empty.
     * The number list holds only number rows, so a tapped position is the button index. The bottom
     * row shows the cancel string and carries the dialog as its tag, so clickListener can reach
     * the dialog through the clicked view's tag to dismiss it. Without clickListener, that row
     * does nothing.
     */
    public static Dialog showCallerIdAlert(Context context, String title, String message, String[] buttonItems, int[] icons, boolean showPremiumNum, final OnAlertSelectId alertDo, View.OnClickListener clickListener) {

        final String cancelStr = context.getString(R.string.cancel);

        int style;
        int layout;
        if (Utils.isNewStyle(context)) {
            style = R.style.MMTheme_DataSheet_New;
            layout = R.layout.alert_dialog_menu_layout_callerid_new;
        } else {
            style = R.style.MMTheme_DataSheet;
            layout = R.layout.alert_dialog_menu_layout_callerid;
        }
        final Dialog dialog = new Dialog(context, style);

        LinearLayout mMenuLayout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null);

        View mTitle_Layout = mMenuLayout.findViewById(R.id.content_title);
        mTitle_Layout.setBackgroundResource(R.drawable.bg_white_table_top);
        TextView mTitle_Text = (TextView) mTitle_Layout.findViewById(R.id.popup_text);
        mTitle_Text.setText(title);


        View mMessage_Layout = mMenuLayout.findViewById(R.id.content_note);
        mMessage_Layout.setBackgroundResource(R.drawable.bg_white_table_mid);
        TextView mMessage_Text = (TextView) mMessage_Layout.findViewById(R.id.popup_text);
        if (message != null && !message.isEmpty()) {
            mMessage_Text.setText(message);
        } else {
            mMessage_Layout.setVisibility(View.GONE);
        }

        View mNeverView = mMenuLayout.findViewById(R.id.content_anonymous);
        TextView mNeverText = (TextView) mNeverView.findViewById(R.id.popup_text);
        mNeverText.setText(cancelStr);
        // The dialog is stored as the tag before any listener is attached, so clickListener always
        // finds it on the view it receives.
        mNeverText.setTag(dialog);
        if (clickListener != null) {
            mNeverText.setOnClickListener(clickListener);
        }

        mMenuLayout.setMinimumWidth(10000);
        final ListView list = (ListView) mMenuLayout.findViewById(R.id.content_list);
        AlertAdapterForCallerId adapter;
        if (icons != null) {
            adapter = new AlertAdapterForCallerId(context, buttonItems, icons, showPremiumNum);
        } else {
            adapter = new AlertAdapterForCallerId(context, buttonItems, null, showPremiumNum);
        }

        list.setAdapter(adapter);
        list.setDividerHeight(0);

        OnItemClickListener listener = new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No offset is needed because the adapter adds no title or note rows.
                alertDo.onClick(position);
                dialog.dismiss();
                list.requestFocus();
            }
        };
        list.setOnItemClickListener(listener);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.x = 0;// set the x,y if necessary
        params.y = -1000;
        params.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(params);
        dialog.setContentView(mMenuLayout);
        dialog.show();

        return dialog;
    }

    /**
     * Receives the zero-based index of the chosen entry in the caller's buttonItems array.
     */
    public interface OnAlertSelectId {
        void onClick(int whichButton);
    }

    /**
     * Always uses the old theme. None of the three listeners is wrapped, so closing the dialog is
     * left to the caller, for example through the returned Dialog. The dialog stays cancelable by
     * the back key.
     */
    public static Dialog showGetFreePhoneAlert(Context context, String freePhoneNumber, View.OnClickListener onFreeCallClickListener, View.OnClickListener onFreeTextListener, View.OnClickListener onCloseClickListener) {
        Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout mLayout = (RelativeLayout) inflater.inflate(R.layout.alert_dialog_buy_phone_success, null);

        RelativeLayout rl_close_btn = mLayout.findViewById(R.id.rl_alert_close);
        RelativeLayout rl_make_call_btn = mLayout.findViewById(R.id.rl_make_a_call);
        RelativeLayout rl_send_texts_btn = mLayout.findViewById(R.id.rl_send_texts);
        TextView free_phone_number_textview = mLayout.findViewById(R.id.tv_phone);

        free_phone_number_textview.setText(freePhoneNumber);
        rl_close_btn.setOnClickListener(onCloseClickListener);
        rl_make_call_btn.setOnClickListener(onFreeCallClickListener);
        rl_send_texts_btn.setOnClickListener(onFreeTextListener);

        mLayout.setMinimumWidth(10000);

        LayoutParams params = dialog.getWindow().getAttributes();
        params.x = 0;
        params.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(params);
        dialog.setContentView(mLayout);
        dialog.show();
        return dialog;
    }

    /**
     * The dialog is not cancelable, so the OK listener is the only way out, and it must dismiss
     * the returned Dialog itself.
     */
    public static Dialog showFreePhoneNumberDialog(Context context, String title, String content, View.OnClickListener onOkClickListener) {
        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout mLayout = (RelativeLayout) inflater.inflate(R.layout.dialog_show_warning, null);

        RelativeLayout rl_ok_btn = mLayout.findViewById(R.id.rl_ok);
        TextView tv_content = mLayout.findViewById(R.id.tv_content);
        TextView tv_title = mLayout.findViewById(R.id.tv_title);


        tv_content.setText(content);
        tv_title.setText(title);
        rl_ok_btn.setOnClickListener(onOkClickListener);


        mLayout.setMinimumWidth(10000);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER_VERTICAL;
        dialog.setCancelable(false);
        dialog.onWindowAttributesChanged(params);
        dialog.setContentView(mLayout);
        dialog.show();
        return dialog;
    }

    /**
     * The cancel button dismisses the dialog and logs a tracking event whose name depends on
     * isExtendForPayYear. OK goes to the caller's listener, which must close the dialog.
     */
    public static Dialog showConfirmPayYearDialog(Context context, String content, boolean isExtendForPayYear, View.OnClickListener onOkClickListener) {
        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout mLayout = (RelativeLayout) inflater.inflate(R.layout.dialog_confirm_pay_year, null);

        RelativeLayout rl_cancel = mLayout.findViewById(R.id.rl_cancel);
        RelativeLayout rl_ok_btn = mLayout.findViewById(R.id.rl_ok);
        TextView tv_content = mLayout.findViewById(R.id.alert_tip);


        tv_content.setText(content);


        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (isExtendForPayYear) {
                    EventTracker.getInstance().sendEvent("PrivatePhone", "extend_pay_year_enter_show_confirm_dialog_cancel", null, 0L);
                } else {
                    EventTracker.getInstance().sendEvent("PrivatePhone", "pay_year_enter_show_confirm_dialog_cancel", null, 0L);
                }

            }
        });

        rl_ok_btn.setOnClickListener(onOkClickListener);


        mLayout.setMinimumWidth(10000);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER_VERTICAL;
        dialog.onWindowAttributesChanged(params);
        dialog.setContentView(mLayout);
        // Back-key cancelling is turned off before the dialog is shown, so only the two buttons
        // act.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Follows the same pattern as showFreePhoneNumberDialog, but uses its own theme and layout.
     * The OK listener must dismiss the dialog.
     */
    public static Dialog showCustomAlert(Context context, String title, String content, View.OnClickListener onOkClickListener) {
        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet_For_Custom_Dialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout mLayout = (RelativeLayout) inflater.inflate(R.layout.dialog_custom_view, null);

        RelativeLayout rl_ok_btn = mLayout.findViewById(R.id.rl_ok);

        TextView tv_title = mLayout.findViewById(R.id.tv_title);
        TextView tv_content = mLayout.findViewById(R.id.tv_content);

        tv_title.setText(title);
        tv_content.setText(content);


        rl_ok_btn.setOnClickListener(onOkClickListener);


        mLayout.setMinimumWidth(10000);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER_VERTICAL;
        dialog.setCancelable(false);
        dialog.onWindowAttributesChanged(params);
        dialog.setContentView(mLayout);
        dialog.show();
        return dialog;
    }

    /**
     * Uses the same layout as showFreePhoneNumberDialog, but here OK dismisses the dialog itself,
     * so the caller needs no listener.
     */
    public static Dialog showWarningAlert(Context context, String title, String content) {
        final Dialog dialog = new Dialog(context, R.style.MMTheme_DataSheet);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout mLayout = (RelativeLayout) inflater.inflate(R.layout.dialog_show_warning, null);

        RelativeLayout rl_ok_btn = mLayout.findViewById(R.id.rl_ok);
        TextView tv_content = mLayout.findViewById(R.id.tv_content);
        TextView tv_title = mLayout.findViewById(R.id.tv_title);


        tv_content.setText(content);
        tv_title.setText(title);
        rl_ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        mLayout.setMinimumWidth(10000);
        LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER_VERTICAL;
        dialog.setCancelable(false);
        dialog.onWindowAttributesChanged(params);
        dialog.setContentView(mLayout);
        dialog.show();
        return dialog;
    }
}
