/*
 * Binds the fragment_lottery_not_win layout, a LinearLayout root with seven required children, one
 * of them a VertScrollTextSwitcher from me.elrania.app.im.view. inflate creates the tree and calls
 * bind, which searches each ID in order and throws naming the first one missing. Otherwise all
 * seven views go to the private constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.VertScrollTextSwitcher;

public final class FragmentLotteryNotWinBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Found under R.id.tv_people_purchase_info, the same constant that
     * FragmentLotteryPurchaseBinding uses.
     */
    @NonNull
    public VertScrollTextSwitcher tvPeoplePurchaseInfo;

    @NonNull
    public TextView tvTipLotteryRatio;

    @NonNull
    public TextView tvWinnerTitle;

    /**
     * imageView2 and ivSorryIcon are both ImageViews with different IDs. Swapping them in the
     * constructor call compiles but binds the wrong views.
     */
    @NonNull
    public ImageView imageView2;

    @NonNull
    public ImageView ivSorryIcon;

    /**
     * Same R.id.btn_lottery_test_luck as the other lottery bindings.
     */
    @NonNull
    public Button btnLotteryTestLuck;

    @NonNull
    public TextView tvYouDidNotWin;

    private FragmentLotteryNotWinBinding(@NonNull LinearLayout rootView,
            @NonNull VertScrollTextSwitcher tvPeoplePurchaseInfo,
            @NonNull TextView tvTipLotteryRatio, @NonNull TextView tvWinnerTitle,
            @NonNull ImageView imageView2, @NonNull ImageView ivSorryIcon,
            @NonNull Button btnLotteryTestLuck, @NonNull TextView tvYouDidNotWin) {
        this.rootView = rootView;
        this.tvPeoplePurchaseInfo = tvPeoplePurchaseInfo;
        this.tvTipLotteryRatio = tvTipLotteryRatio;
        this.tvWinnerTitle = tvWinnerTitle;
        this.imageView2 = imageView2;
        this.ivSorryIcon = ivSorryIcon;
        this.btnLotteryTestLuck = btnLotteryTestLuck;
        this.tvYouDidNotWin = tvYouDidNotWin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLotteryNotWinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLotteryNotWinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes layout parameters; attaching is done by addView below, on request.
        View root = inflater.inflate(R.layout.fragment_lottery_not_win, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLotteryNotWinBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Searched first. The type is inferred from the variable, so a view with this ID that
            // is not a VertScrollTextSwitcher throws ClassCastException.
            id = R.id.tv_people_purchase_info;
            VertScrollTextSwitcher tvPeoplePurchaseInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPeoplePurchaseInfo == null) {
                break missingId;
            }

            id = R.id.tv_tip_lottery_ratio;
            TextView tvTipLotteryRatio = ViewBindings.findChildViewById(rootView, id);
            if (tvTipLotteryRatio == null) {
                break missingId;
            }

            id = R.id.tv_winner_title;
            TextView tvWinnerTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWinnerTitle == null) {
                break missingId;
            }

            id = R.id.image_view2;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = R.id.iv_sorry_icon;
            ImageView ivSorryIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSorryIcon == null) {
                break missingId;
            }

            id = R.id.btn_lottery_test_luck;
            Button btnLotteryTestLuck = ViewBindings.findChildViewById(rootView, id);
            if (btnLotteryTestLuck == null) {
                break missingId;
            }

            id = R.id.tv_you_did_not_win;
            TextView tvYouDidNotWin = ViewBindings.findChildViewById(rootView, id);
            if (tvYouDidNotWin == null) {
                break missingId;
            }

            // Only reached when all seven lookups have returned views.
            return new FragmentLotteryNotWinBinding((LinearLayout) rootView, tvPeoplePurchaseInfo,
                    tvTipLotteryRatio, tvWinnerTitle, imageView2, ivSorryIcon, btnLotteryTestLuck,
                    tvYouDidNotWin);
        }
        // Example: if tv_winner_title is missing, two lookups succeed first and the message names
        // tv_winner_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
