package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 返回 LinearLayout
 */
public final class FragmentFavoriteMessageVoiceBinding implements ViewBinding {
    /**
     * llToggle is a LinearLayout field separate from the root. rlVoice, ivWave and tvTime are the
     * other view fields.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout llToggle;

    @NonNull
    public RelativeLayout rlVoice;

    @NonNull
    public ImageView ivWave;

    @NonNull
    public TextView tvTime;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
