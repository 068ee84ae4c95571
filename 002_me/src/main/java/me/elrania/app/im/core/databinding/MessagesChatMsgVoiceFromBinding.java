package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Same field names and types as MessagesChatMsgVoiceToBinding, but no shared type beyond
 * ViewBinding. Code that serves both must handle each class separately.
 */
public final class MessagesChatMsgVoiceFromBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView chatVoiceImg;

    @NonNull
    public ProgressBar chatVoiceProgress;

    @NonNull
    public TextView chatVoiceText;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
