package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds four child references. None can be swapped after construction, since all are final.
 */
public final class LotteryGroupInviteDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnJoin;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final TextView tvContent;

    private LotteryGroupInviteDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnJoin,
            @NonNull ImageView ivClose, @NonNull ImageView ivImg, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.btnJoin = btnJoin;
        this.ivClose = ivClose;
        this.ivImg = ivImg;
        this.tvContent = tvContent;
    }

    /**
     * Returns the root stored by the constructor, typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
