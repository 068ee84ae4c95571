/*
 * Binds the find_friend_permission_tip_layout tree, a LinearLayout holding one required Button,
 * startSearch. The inflate methods inflate it unattached and optionally add it to the parent. bind
 * then looks up the button, or throws naming its ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class FindFriendPermissionTipLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button startSearch;

    private FindFriendPermissionTipLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Button startSearch) {
        this.rootView = rootView;
        this.startSearch = startSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FindFriendPermissionTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FindFriendPermissionTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.find_friend_permission_tip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FindFriendPermissionTipLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only lookup, so the error path can only report start_search.
            id = R.id.start_search;
            Button startSearch = ViewBindings.findChildViewById(rootView, id);
            if (startSearch == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new FindFriendPermissionTipLayoutBinding((LinearLayout) rootView, startSearch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
