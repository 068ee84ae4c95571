package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Three framework widgets under a LinearLayout root. getRoot() returns that root without a cast.
 */
public final class MessagesChatMsgCallBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView callItemName;

    @NonNull
    public ImageView callItemPhoto;

    @NonNull
    public TextView callItemTime;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
