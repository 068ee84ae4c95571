package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for one call recording row. Play, previous, next, message and pay each have an
 * ImageView and a LinearLayout field.
 */
public final class ActivityCallRecordingsItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout itemAnchorLayout;

    /**
     * itemBottemLayout and itemBottemText keep this spelling, so references must use it as
     * written.
     */
    @NonNull
    public LinearLayout itemBottemLayout;

    @NonNull
    public TextView itemBottemText;

    @NonNull
    public LinearLayout itemBtnLayout;

    @NonNull
    public ImageView itemCallImg;

    @NonNull
    public TextView itemDayTime;

    @NonNull
    public ImageView itemMsg;

    @NonNull
    public LinearLayout itemMsgLayout;

    @NonNull
    public TextView itemName;

    @NonNull
    public ImageView itemNext;

    @NonNull
    public LinearLayout itemNextLayout;

    @NonNull
    public ImageView itemPay;

    @NonNull
    public LinearLayout itemPayLayout;

    @NonNull
    public ImageView itemPlay;

    @NonNull
    public LinearLayout itemPlayLayout;

    @NonNull
    public TextView itemPlayTime;

    @NonNull
    public ImageView itemPrevious;

    @NonNull
    public LinearLayout itemPreviousLayout;

    @NonNull
    public ProgressBar itemProgress;

    @NonNull
    public LinearLayout right;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
