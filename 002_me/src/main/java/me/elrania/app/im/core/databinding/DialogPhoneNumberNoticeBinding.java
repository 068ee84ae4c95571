/*
 * Binds the phone-number notice layout to its LinearLayout root, exposed again as container, and
 * to three TextViews found within it; inflate builds the tree and calls bind, which throws on the
 * first missing view.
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

public final class DialogPhoneNumberNoticeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Refers to the root itself, set by a cast in bind, not to a descendant.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvContinue;
    @NonNull
    public final TextView tvExit;

    private DialogPhoneNumberNoticeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView tvContent, @NonNull TextView tvContinue, @NonNull TextView tvExit) {
        this.rootView = rootView;
        this.container = container;
        this.tvContent = tvContent;
        this.tvContinue = tvContinue;
        this.tvExit = tvExit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPhoneNumberNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhoneNumberNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only provides layout params during inflation; when attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.dialog_phone_number_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DialogPhoneNumberNoticeBinding bind(@NonNull View rootView) {
        // Runs before the lookups, so a non-LinearLayout root fails with ClassCastException rather
        // than with the missing-view message.
        LinearLayout container = (LinearLayout)rootView;
        int id = R.id.tv_content;
        TextView tvContent = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (tvContent != null) {
            id = R.id.tv_continue;
            TextView tvContinue = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (tvContinue != null) {
                id = R.id.tv_exit;
                TextView tvExit = (TextView)ViewBindings.findChildViewById(rootView, id);
                if (tvExit != null) {
                    return new DialogPhoneNumberNoticeBinding((LinearLayout)rootView, container, tvContent, tvContinue, tvExit);
                }
            }
        }

        // Lookups run tv_content, tv_continue, tv_exit; if tv_content is absent, the other two are
        // never searched and the message names tv_content.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
