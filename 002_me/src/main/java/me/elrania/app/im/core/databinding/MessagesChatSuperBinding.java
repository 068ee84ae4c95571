/*
 * Binds messages_chat_super: a RelativeLayout root with two Buttons and an inner RelativeLayout,
 * all required. bind looks them up in the order btn_test_new3, btn_test_new4,
 * message_chat_root_view, and throws a NullPointerException naming the first one that is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Instances come only from bind, via the private constructor.
 */
public final class MessagesChatSuperBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button btnTestNew3;

    @NonNull
    public Button btnTestNew4;

    /**
     * A RelativeLayout inside the root found under its own id. It is a separate field from
     * rootView, and nothing here makes them the same object.
     */
    @NonNull
    public RelativeLayout messageChatRootView;

    private MessagesChatSuperBinding(@NonNull RelativeLayout rootView, @NonNull Button btnTestNew3,
            @NonNull Button btnTestNew4, @NonNull RelativeLayout messageChatRootView) {
        this.rootView = rootView;
        this.btnTestNew3 = btnTestNew3;
        this.btnTestNew4 = btnTestNew4;
        this.messageChatRootView = messageChatRootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatSuperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatSuperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation does not attach, so bind gets the root RelativeLayout. The explicit addView,
        // when asked, needs a non-null parent.
        View root = inflater.inflate(R.layout.messages_chat_super, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatSuperBinding bind(@NonNull View rootView) {
        int id;
        // Both buttons are required. A layout variant without btn_test_new3 fails here before the
        // other two ids are tried.
        missingId: {
            id = R.id.btn_test_new3;
            Button btnTestNew3 = ViewBindings.findChildViewById(rootView, id);
            if (btnTestNew3 == null) {
                break missingId;
            }

            id = R.id.btn_test_new4;
            Button btnTestNew4 = ViewBindings.findChildViewById(rootView, id);
            if (btnTestNew4 == null) {
                break missingId;
            }

            id = R.id.message_chat_root_view;
            RelativeLayout messageChatRootView = ViewBindings.findChildViewById(rootView, id);
            if (messageChatRootView == null) {
                break missingId;
            }

            // All three views were found. The root must be a RelativeLayout for this cast to
            // succeed.
            return new MessagesChatSuperBinding((RelativeLayout) rootView, btnTestNew3, btnTestNew4,
                    messageChatRootView);
        }
        // Resolves the missing id to a package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
