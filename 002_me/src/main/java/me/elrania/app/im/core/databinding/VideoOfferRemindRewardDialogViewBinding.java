package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Dialog binding laid out as three steps, each with a RelativeLayout and a label, plus OK button,
 * tip and title.
 */
public final class VideoOfferRemindRewardDialogViewBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button btnOk;

    /**
     * Credit fields leave the first unsuffixed and number the rest 2 and 3, unlike the step
     * fields, which start at 1.
     */
    @NonNull
    public ImageView ivCredit;

    @NonNull
    public ImageView ivCredit2;

    @NonNull
    public ImageView ivCredit3;

    @NonNull
    public RelativeLayout rlStep1;

    @NonNull
    public RelativeLayout rlStep2;

    @NonNull
    public RelativeLayout rlStep3;

    @NonNull
    public TextView tvStep1;

    @NonNull
    public TextView tvStep1Credits;

    @NonNull
    public TextView tvStep1Credits2;

    @NonNull
    public TextView tvStep1Credits3;

    @NonNull
    public TextView tvStep2;

    @NonNull
    public TextView tvStep3;

    @NonNull
    public TextView tvTip;

    @NonNull
    public TextView tvTitle;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
