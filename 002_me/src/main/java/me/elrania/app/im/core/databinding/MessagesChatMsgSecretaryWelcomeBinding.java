package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A single text field under a LinearLayout root. getRoot() returns that root already typed.
 */
public final class MessagesChatMsgSecretaryWelcomeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView msgSecretaryWelcomeText;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
