/*
 * Binds the phone-number bottom alert layout: a ConstraintLayout root, which also serves as
 * clContainer, plus a Button, two LinearLayouts and a title TextView inside it. The inflate
 * overloads build the tree and call bind, which finds the four child views in order and throws on
 * the first one that is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogPhoneNumberBottomAlertBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnBottom;
    /**
     * Not a separate child: bind fills it with the root itself, so clContainer and getRoot return
     * the same view.
     */
    @NonNull
    public final ConstraintLayout clContainer;
    @NonNull
    public final LinearLayout llItems;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final TextView tvTitle;

    private DialogPhoneNumberBottomAlertBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBottom, @NonNull ConstraintLayout clContainer, @NonNull LinearLayout llItems, @NonNull LinearLayout llTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnBottom = btnBottom;
        this.clContainer = clContainer;
        this.llItems = llItems;
        this.llTitle = llTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPhoneNumberBottomAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhoneNumberBottomAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the next step, and parent is used for layout params only; a true
        // attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_phone_number_bottom_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogPhoneNumberBottomAlertBinding bind(@NonNull View rootView) {
        int id = R.id.btn_bottom;
        Button btnBottom = (Button)ViewBindings.findChildViewById(rootView, id);
        if (btnBottom != null) {
            // The root is cast only after btn_bottom is found, so a missing btn_bottom is reported
            // normally; a root of another type throws ClassCastException here before ll_items is
            // checked.
            ConstraintLayout clContainer = (ConstraintLayout)rootView;
            id = R.id.ll_items;
            LinearLayout llItems = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (llItems != null) {
                id = R.id.ll_title;
                LinearLayout llTitle = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                if (llTitle != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        return new DialogPhoneNumberBottomAlertBinding((ConstraintLayout)rootView, btnBottom, clContainer, llItems, llTitle, tvTitle);
                    }
                }
            }
        }

        // id holds the identifier of the lookup that failed, for example R.id.ll_title when
        // btn_bottom and ll_items were found, and getResourceName turns it into the readable name
        // used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
