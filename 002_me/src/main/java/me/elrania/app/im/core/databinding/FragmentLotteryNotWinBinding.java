package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.VertScrollTextSwitcher;

/**
 * tvPeoplePurchaseInfo is typed VertScrollTextSwitcher despite its tv prefix, the same type as in
 * FragmentLotteryPurchaseBinding.
 */
public final class FragmentLotteryNotWinBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public VertScrollTextSwitcher tvPeoplePurchaseInfo;

    @NonNull
    public TextView tvTipLotteryRatio;

    @NonNull
    public TextView tvWinnerTitle;

    @NonNull
    public ImageView imageView2;

    @NonNull
    public ImageView ivSorryIcon;

    @NonNull
    public Button btnLotteryTestLuck;

    @NonNull
    public TextView tvYouDidNotWin;

    /**
     * The root is the LinearLayout returned here. imageView2 and ivSorryIcon are both ImageView
     * fields.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
