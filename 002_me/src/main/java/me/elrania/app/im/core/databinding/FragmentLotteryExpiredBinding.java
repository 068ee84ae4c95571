package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * btnLotteryTestLuck is a field name also used in the other lottery bindings.
 */
public final class FragmentLotteryExpiredBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tvTipExplaination;

    @NonNull
    public TextView tvExpiredTitle;

    @NonNull
    public Button btnLotteryTestLuck;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
