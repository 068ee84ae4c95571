package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a LinearLayout root with a test-luck button, a prize count text and a winner title.
 */
public final class LayoutLotteryWinCommonBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button btnLotteryTestLuck;

    @NonNull
    public TextView tvPrizeCount;

    @NonNull
    public TextView tvWinnerTitle;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
