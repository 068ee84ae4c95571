package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Same three fields as the two voice bindings, but the root is a LinearLayout, so getRoot()
 * returns a different type from theirs.
 */
public final class MessagesChatMsgVoicemailFromBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView chatVoiceImg;

    @NonNull
    public ProgressBar chatVoiceProgress;

    @NonNull
    public TextView chatVoiceText;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
