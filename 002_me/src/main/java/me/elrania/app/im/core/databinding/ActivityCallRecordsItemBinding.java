package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for one call record row. Cost and rate each have a TextView and a wrapping
 * LinearLayout field.
 */
public final class ActivityCallRecordsItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout callRecordsItemAddUser;

    @NonNull
    public LinearLayout callRecordsItemCallPstn;

    @NonNull
    public TextView callRecordsItemCost;

    @NonNull
    public LinearLayout callRecordsItemCostLl;

    @NonNull
    public TextView callRecordsItemDuration;

    @NonNull
    public TextView callRecordsItemNum;

    @NonNull
    public TextView callRecordsItemRate;

    @NonNull
    public LinearLayout callRecordsItemRateLl;

    @NonNull
    public LinearLayout callRecordsItemRight;

    @NonNull
    public TextView callRecordsItemStar;

    @NonNull
    public TextView callRecordsItemStarttime;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
