package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds two views under a LinearLayout root, fixed at construction.
 */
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

    /**
     * Covariant override, so callers get a LinearLayout rather than a plain View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
