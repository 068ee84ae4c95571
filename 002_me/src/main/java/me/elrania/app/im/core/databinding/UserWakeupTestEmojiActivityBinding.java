/*
 * Binds the emoji test screen, whose LinearLayout root holds one TextView looked up by
 * emoji_content. The single lookup either succeeds and the object is built, or the id is resolved
 * to its resource name and thrown in a NullPointerException.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class UserWakeupTestEmojiActivityBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView emojiContent;

    private UserWakeupTestEmojiActivityBinding(@NonNull LinearLayout rootView,
            @NonNull TextView emojiContent) {
        this.rootView = rootView;
        this.emojiContent = emojiContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserWakeupTestEmojiActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserWakeupTestEmojiActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; the parent, if any, only provides layout params.
        View root = inflater.inflate(R.layout.user_wakeup_test_emoji_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserWakeupTestEmojiActivityBinding bind(@NonNull View rootView) {
        int id;
        // Even with a single lookup, the label gives one exit path, so a missing emoji_content
        // produces the same message format as the other bindings.
        missingId: {
            id = R.id.emoji_content;
            TextView emojiContent = ViewBindings.findChildViewById(rootView, id);
            if (emojiContent == null) {
                break missingId;
            }

            // Casts the root to LinearLayout only after emoji_content is found.
            return new UserWakeupTestEmojiActivityBinding((LinearLayout) rootView, emojiContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
