/*
 * Binds the expired private-phone dialog layout: a LinearLayout root and eight views beneath it,
 * among them a ListView, a title RelativeLayout, a close ImageView and a Button. inflate builds
 * the tree and delegates to bind, which collects all eight views or throws, naming the first one
 * it could not find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogPrivatePhoneExpiredBinding implements ViewBinding {
    /**
     * These fields are not final, so code holding the binding could replace them; the class itself
     * sets them only in the constructor.
     */
    @NonNull
    private LinearLayout rootView;
    @NonNull
    public TextView dialogTitle;
    @NonNull
    public LinearLayout expiredDialogBottom;
    @NonNull
    public Button expiredPrivatePhoneContinue;
    @NonNull
    public TextView expiredPrivatePhoneText;
    @NonNull
    public ListView privateNumberList;
    @NonNull
    public LinearLayout privateNumberListLl;
    @NonNull
    public RelativeLayout titlePanel;
    @NonNull
    public ImageView titleBtnClose;

    /**
     * Called only by bind, with references it has already checked against null.
     */
    private DialogPrivatePhoneExpiredBinding(@NonNull LinearLayout rootView,
            @NonNull TextView dialogTitle, @NonNull LinearLayout expiredDialogBottom,
            @NonNull Button expiredPrivatePhoneContinue, @NonNull TextView expiredPrivatePhoneText,
            @NonNull ListView privateNumberList, @NonNull LinearLayout privateNumberListLl,
            @NonNull RelativeLayout titlePanel, @NonNull ImageView titleBtnClose) {
        this.rootView = rootView;
        this.dialogTitle = dialogTitle;
        this.expiredDialogBottom = expiredDialogBottom;
        this.expiredPrivatePhoneContinue = expiredPrivatePhoneContinue;
        this.expiredPrivatePhoneText = expiredPrivatePhoneText;
        this.privateNumberList = privateNumberList;
        this.privateNumberListLl = privateNumberListLl;
        this.titlePanel = titlePanel;
        this.titleBtnClose = titleBtnClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPrivatePhoneExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivatePhoneExpiredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true, the root is added to parent
        // right after, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_private_phone_expired, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivatePhoneExpiredBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the failing identifier is still readable after a
        // break leaves it.
        int id;
        // Each failed lookup breaks out of this block, skipping the return and landing on the
        // throw below; the label and the String local after the block share a name, but Java keeps
        // labels and variables in separate namespaces.
        missingId: {
            id = R.id.dialog_title;
            // findChildViewById is generic, so the result is cast to the declared type on
            // assignment; a view with this id of another type throws ClassCastException instead of
            // being reported as missing.
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.expired_dialog_bottom;
            LinearLayout expiredDialogBottom = ViewBindings.findChildViewById(rootView, id);
            if (expiredDialogBottom == null) {
                break missingId;
            }

            id = R.id.expired_private_phone_continue;
            Button expiredPrivatePhoneContinue = ViewBindings.findChildViewById(rootView, id);
            if (expiredPrivatePhoneContinue == null) {
                break missingId;
            }

            id = R.id.expired_private_phone_text;
            TextView expiredPrivatePhoneText = ViewBindings.findChildViewById(rootView, id);
            if (expiredPrivatePhoneText == null) {
                break missingId;
            }

            id = R.id.private_number_list;
            ListView privateNumberList = ViewBindings.findChildViewById(rootView, id);
            if (privateNumberList == null) {
                break missingId;
            }

            id = R.id.private_number_list_ll;
            LinearLayout privateNumberListLl = ViewBindings.findChildViewById(rootView, id);
            if (privateNumberListLl == null) {
                break missingId;
            }

            id = R.id.title_panel;
            RelativeLayout titlePanel = ViewBindings.findChildViewById(rootView, id);
            if (titlePanel == null) {
                break missingId;
            }

            id = R.id.title_btn_close;
            ImageView titleBtnClose = ViewBindings.findChildViewById(rootView, id);
            if (titleBtnClose == null) {
                break missingId;
            }

            // Reached only with all eight views found; the root must be a LinearLayout or this
            // cast throws.
            return new DialogPrivatePhoneExpiredBinding((LinearLayout) rootView, dialogTitle,
                    expiredDialogBottom, expiredPrivatePhoneContinue, expiredPrivatePhoneText,
                    privateNumberList, privateNumberListLl, titlePanel, titleBtnClose);
        }
        // id identifies the first absent view in the checking order, for example
        // R.id.private_number_list when the first four were found; later views are not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
