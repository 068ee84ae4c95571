package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for forwarding a call recording. forwardSend is the LinearLayout and forwardSendBtn
 * the Button inside the send area; they are separate fields.
 */
public final class ActivityCallRecordingsForwardBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding forwardBack;

    @NonNull
    public LinearLayout forwardBottomLayout;

    /**
     * forwardContent, forwardEditText and forwardTitle are three separate EditText fields, so each
     * must be read on its own.
     */
    @NonNull
    public EditText forwardContent;

    @NonNull
    public EditText forwardEditText;

    @NonNull
    public ImageView forwardSelectContact;

    @NonNull
    public LinearLayout forwardSend;

    @NonNull
    public Button forwardSendBtn;

    @NonNull
    public EditText forwardTitle;

    @NonNull
    public TextView toLeft;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
