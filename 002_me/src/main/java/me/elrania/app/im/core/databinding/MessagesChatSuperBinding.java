package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * messageChatRootView is a separate public field from the private rootView. getRoot() reads only
 * rootView.
 */
public final class MessagesChatSuperBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button btnTestNew3;

    @NonNull
    public Button btnTestNew4;

    @NonNull
    public RelativeLayout messageChatRootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
