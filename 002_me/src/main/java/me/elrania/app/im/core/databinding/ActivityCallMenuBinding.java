package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for the in-call menu. Most actions come as an image, a text and a wrapping layout,
 * each bound separately.
 */
public final class ActivityCallMenuBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView callAddImage;

    /**
     * callAddLayout and callAddSubLayout are separate fields, so showing or hiding one leaves the
     * other unchanged.
     */
    @NonNull
    public LinearLayout callAddLayout;

    @NonNull
    public LinearLayout callAddSubLayout;

    @NonNull
    public TextView callAddText;

    @NonNull
    public ImageView callContactsImage;

    @NonNull
    public LinearLayout callContactsLayout;

    @NonNull
    public TextView callContactsText;

    @NonNull
    public ImageView callKeypadImage;

    @NonNull
    public LinearLayout callKeypadLayout;

    @NonNull
    public TextView callKeypadText;

    @NonNull
    public ImageView callMessageImage;

    @NonNull
    public LinearLayout callMessageLayout;

    @NonNull
    public TextView callMessageText;

    @NonNull
    public ImageView callMuteImage;

    @NonNull
    public LinearLayout callMuteLayout;

    @NonNull
    public TextView callMuteText;

    @NonNull
    public ImageView callRecordingNewFeature;

    @NonNull
    public ImageView callSpeakerImage;

    @NonNull
    public LinearLayout callSpeakerLayout;

    @NonNull
    public TextView callSpeakerText;

    @NonNull
    public LinearLayout callWantospeakLayout;

    /**
     * This is a plain ImageView field; nothing in this binding ties it to any other view.
     */
    @NonNull
    public ImageView ivRedPoint;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
