/*
 * Binds the fragment_lottery_expired layout, a LinearLayout root with two TextViews and one
 * Button, all required. inflate creates the tree and calls bind, which looks up each ID in order
 * and throws naming the first missing one.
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

public final class FragmentLotteryExpiredBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tvTipExplaination;

    @NonNull
    public TextView tvExpiredTitle;

    /**
     * Uses R.id.btn_lottery_test_luck, the same constant as the button in the other lottery
     * bindings; each binding finds it only in its own tree.
     */
    @NonNull
    public Button btnLotteryTestLuck;

    private FragmentLotteryExpiredBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTipExplaination, @NonNull TextView tvExpiredTitle,
            @NonNull Button btnLotteryTestLuck) {
        this.rootView = rootView;
        this.tvTipExplaination = tvTipExplaination;
        this.tvExpiredTitle = tvExpiredTitle;
        this.btnLotteryTestLuck = btnLotteryTestLuck;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLotteryExpiredBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLotteryExpiredBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_lottery_expired, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLotteryExpiredBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Looked up first, so this is the ID reported when the whole set is missing.
            id = R.id.tv_tip_explaination;
            TextView tvTipExplaination = ViewBindings.findChildViewById(rootView, id);
            if (tvTipExplaination == null) {
                break missingId;
            }

            id = R.id.tv_expired_title;
            TextView tvExpiredTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredTitle == null) {
                break missingId;
            }

            id = R.id.btn_lottery_test_luck;
            Button btnLotteryTestLuck = ViewBindings.findChildViewById(rootView, id);
            if (btnLotteryTestLuck == null) {
                break missingId;
            }

            return new FragmentLotteryExpiredBinding((LinearLayout) rootView, tvTipExplaination,
                    tvExpiredTitle, btnLotteryTestLuck);
        }
        // Resolves the int stored in id to a name such as "<package>:id/tv_expired_title" for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
