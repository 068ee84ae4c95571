package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and chatBlockLayout are both RelativeLayout fields. getRoot() reads only rootView, so
 * reassigning chatBlockLayout leaves it unchanged.
 */
public final class MessagesChatBlockLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout chatBlockLayout;

    @NonNull
    public LinearLayout chatBlockTextLayout;

    @NonNull
    public TextView chatBlockText;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
