/*
 * Binds the blocked_calls_item_category_layout layout, a LinearLayout root with an ImageView child
 * and a TextView child. inflate creates the tree and passes it to bind. bind looks up both IDs and
 * builds the binding, or throws naming the one it could not find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class BlockedCallsItemCategoryLayoutBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView blockedCallsCategoryIcon;

    @NonNull
    public TextView blockedCallsCategoryTime;

    /**
     * Private. bind calls it with both children already null-checked.
     */
    private BlockedCallsItemCategoryLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView blockedCallsCategoryIcon,
            @NonNull TextView blockedCallsCategoryTime) {
        this.rootView = rootView;
        this.blockedCallsCategoryIcon = blockedCallsCategoryIcon;
        this.blockedCallsCategoryTime = blockedCallsCategoryTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching.
     */
    @NonNull
    public static BlockedCallsItemCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView after inflation, so bind sees the layout root. parent must not
     * be null when attachToParent is true.
     */
    @NonNull
    public static BlockedCallsItemCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.blocked_calls_item_category_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockedCallsItemCategoryLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The icon is checked before the time text, so if both are absent the message names
        // blocked_calls_category_icon.
        missingId: {
            id = R.id.blocked_calls_category_icon;
            ImageView blockedCallsCategoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (blockedCallsCategoryIcon == null) {
                break missingId;
            }

            id = R.id.blocked_calls_category_time;
            TextView blockedCallsCategoryTime = ViewBindings.findChildViewById(rootView, id);
            if (blockedCallsCategoryTime == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast.
            return new BlockedCallsItemCategoryLayoutBinding((LinearLayout) rootView,
                    blockedCallsCategoryIcon, blockedCallsCategoryTime);
        }
        // getResourceName turns the ID left in id into a readable name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
