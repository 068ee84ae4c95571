package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. Every field is annotated as never null.
 */
public final class ActivityChooseUsPhoneNumberBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView ivTip;

    @NonNull
    public LinearLayout llNoResultTip;

    /**
     * There are two ListViews, privateAreaListview and privateChooseListview, so keep them apart
     * when setting adapters.
     */
    @NonNull
    public ListView privateAreaListview;

    /**
     * Holds the binding object for the included back bar, not a View. Reach its views through that
     * object.
     */
    @NonNull
    public TopbarNavigationBackBinding privateChooseBack;

    @NonNull
    public Button privateChooseContinueBtn;

    @NonNull
    public RelativeLayout privateChooseListHint;

    @NonNull
    public TextView privateChooseListHintText;

    @NonNull
    public ImageView privateChooseListRefresh;

    @NonNull
    public ListView privateChooseListview;

    @NonNull
    public Button privateChooseSearchBtn;

    @NonNull
    public LinearLayout privateChooseSearchClear;

    @NonNull
    public EditText privateChooseSearchEdit;

    @NonNull
    public TextView privateChooseSearchText;

    @NonNull
    public LinearLayout privateChooseSearchTextLayout;

    @NonNull
    public LinearLayout privateChooseTextHint;

    @NonNull
    public TextView privateChooseTextPremium;

    @NonNull
    public TextView privateChooseTextPremiumTip;

    @NonNull
    public LinearLayout privateChooseTopLayout;

    @NonNull
    public LinearLayout rightLayout;

    /**
     * tvTip, tvTip1 and tvTip2 are three separate TextViews. The number suffixes come from their
     * ids and are not indexes.
     */
    @NonNull
    public TextView tvTip;

    @NonNull
    public TextView tvTip1;

    @NonNull
    public TextView tvTip2;

    @NonNull
    public TextView tvTitle;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
