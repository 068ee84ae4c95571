/*
 * Binds the phone custom-alert layout, whose LinearLayout root doubles as the container field, to
 * four TextViews found beneath it; the inflate overloads create the tree and defer to bind, which
 * throws instead of returning a binding with missing views.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogPhoneCustomAlertBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Same object as the root view; bind assigns it by casting the root rather than looking it up,
     * since child lookup never matches the root.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvOk;
    @NonNull
    public final TextView tvTitle;

    private DialogPhoneCustomAlertBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView tvCancel, @NonNull TextView tvContent, @NonNull TextView tvOk, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.container = container;
        this.tvCancel = tvCancel;
        this.tvContent = tvContent;
        this.tvOk = tvOk;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPhoneCustomAlertBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhoneCustomAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false and added afterwards, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_phone_custom_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogPhoneCustomAlertBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException before a missing view could be reported.
        LinearLayout container = (LinearLayout)rootView;
        int id = R.id.tv_cancel;
        TextView tvCancel = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (tvCancel != null) {
            id = R.id.tv_content;
            TextView tvContent = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (tvContent != null) {
                id = R.id.tv_ok;
                TextView tvOk = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (tvOk != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        return new DialogPhoneCustomAlertBinding((LinearLayout)rootView, container, tvCancel, tvContent, tvOk, tvTitle);
                    }
                }
            }
        }

        // Names the first view not found in the order tv_cancel, tv_content, tv_ok, tv_title; if
        // tv_ok is absent, id still holds R.id.tv_ok and tv_title is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
