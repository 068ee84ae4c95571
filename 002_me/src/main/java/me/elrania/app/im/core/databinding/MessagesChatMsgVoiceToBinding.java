package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Matches MessagesChatMsgVoiceFromBinding field for field. Renaming or retyping a field here
 * breaks that match for code written against both.
 */
public final class MessagesChatMsgVoiceToBinding implements ViewBinding {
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
