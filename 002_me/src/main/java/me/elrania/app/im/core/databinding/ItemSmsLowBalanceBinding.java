/*
 * Inflates item_sms_low_balance and exposes its ConstraintLayout root with a Button, an ImageView
 * and two TextViews. Both inflate overloads hand the new view to bind(). bind() looks up the four
 * children in order and throws a NullPointerException naming the first one it cannot find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemSmsLowBalanceBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public Button btnGetCredit;

    @NonNull
    public ImageView ivClose;

    @NonNull
    public TextView tvDetail;

    @NonNull
    public TextView tvLowBalance;

    /**
     * Called only from bind(), so each field is set to a view already checked for null.
     */
    private ItemSmsLowBalanceBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnGetCredit, @NonNull ImageView ivClose, @NonNull TextView tvDetail,
            @NonNull TextView tvLowBalance) {
        this.rootView = rootView;
        this.btnGetCredit = btnGetCredit;
        this.ivClose = ivClose;
        this.tvDetail = tvDetail;
        this.tvLowBalance = tvLowBalance;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSmsLowBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSmsLowBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the inflater returns the layout's own root rather than
        // parent, and that root is what bind() needs.
        View root = inflater.inflate(R.layout.item_sms_low_balance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSmsLowBalanceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // btn_get_credit is tried first, then iv_close, tv_detail and tv_low_balance; a null
            // at any step skips the rest.
            id = R.id.btn_get_credit;
            Button btnGetCredit = ViewBindings.findChildViewById(rootView, id);
            if (btnGetCredit == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.tv_detail;
            TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvDetail == null) {
                break missingId;
            }

            id = R.id.tv_low_balance;
            TextView tvLowBalance = ViewBindings.findChildViewById(rootView, id);
            if (tvLowBalance == null) {
                break missingId;
            }

            // This cast fails with ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return new ItemSmsLowBalanceBinding((ConstraintLayout) rootView, btnGetCredit, ivClose,
                    tvDetail, tvLowBalance);
        }
        // id here is whichever lookup came back null, and it is named in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
