/*
 * Binds the lottery_dialog_content layout, exposing a Button and a TextView under a LinearLayout
 * root; inflate creates the view, and bind checks both IDs before building the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LotteryDialogContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnShare;

    @NonNull
    public final TextView tvDescription;

    private LotteryDialogContentBinding(@NonNull LinearLayout rootView, @NonNull Button btnShare,
            @NonNull TextView tvDescription) {
        this.rootView = rootView;
        this.btnShare = btnShare;
        this.tvDescription = tvDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LotteryDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LotteryDialogContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so bind always gets the layout root and never the parent.
        View root = inflater.inflate(R.layout.lottery_dialog_content, parent, false);
        // parent may be null only when attachToParent is false; with true and a null parent,
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LotteryDialogContentBinding bind(@NonNull View rootView) {
        int id;
        // btn_share is checked before tv_description, so if both are missing the error names
        // btn_share.
        missingId: {
            id = R.id.btn_share;
            Button btnShare = ViewBindings.findChildViewById(rootView, id);
            if (btnShare == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            return new LotteryDialogContentBinding((LinearLayout) rootView, btnShare,
                    tvDescription);
        }
        // getResourceName turns the numeric id of the failed lookup into its package:id/name form,
        // for example package:id/tv_description, and that string ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
