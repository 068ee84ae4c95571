package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * rootView and chatUnknownLayout are both RelativeLayout fields. getRoot() reads only the private
 * one, so reassigning chatUnknownLayout does not change what it returns.
 */
public final class MessagesChatUnknowLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button chatFacebookBtn;

    @NonNull
    public TextView chatFacebookText;

    @NonNull
    public RelativeLayout chatUnknownLayout;

    @NonNull
    public TextView chatUnknownText;

    @NonNull
    public TextView chatUnknownTextAdd;

    @NonNull
    public LinearLayout chatUnknownTextLayout;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
