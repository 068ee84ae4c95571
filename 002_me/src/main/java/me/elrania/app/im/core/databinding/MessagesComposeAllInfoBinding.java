package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a LinearLayout. getRoot() returns it typed, so callers need no cast.
 */
public final class MessagesComposeAllInfoBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Holds a nested binding rather than a View. Reach the back control through its fields or its
     * getRoot().
     */
    @NonNull
    public TopbarNavigationBackBinding messagesComposeAllInfoBack;

    @NonNull
    public TextView messagesComposeAllInfoCompany;

    @NonNull
    public TextView messagesComposeAllInfoId;

    @NonNull
    public LinearLayout messagesComposeAllInfoIdLayout;

    @NonNull
    public TextView messagesComposeAllInfoName;

    @NonNull
    public LinearLayout messagesComposeAllInfoPhoneLayout;

    @NonNull
    public ImageView messagesComposeAllInfoPhoto;

    @NonNull
    public FrameLayout messagesComposeAllInfoPhotoLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
