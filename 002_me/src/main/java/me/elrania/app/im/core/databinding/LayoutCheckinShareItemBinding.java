/*
 * Binds a share item whose root is a RelativeLayout, holding an icon, a text and an inner
 * RelativeLayout found by id. inflate builds the tree and then calls bind, which throws if any of
 * the three children is absent and otherwise wraps them in one instance.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutCheckinShareItemBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView ivIcon;

    /**
     * Found beneath the root, because the lookup never checks rootView itself. If the layout gave
     * ll_share_item to the root element, bind would throw for this id.
     */
    @NonNull
    public RelativeLayout llShareItem;

    @NonNull
    public TextView tvText;

    private LayoutCheckinShareItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivIcon, @NonNull RelativeLayout llShareItem,
            @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.llShareItem = llShareItem;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCheckinShareItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCheckinShareItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the root returned is the item's own view even when a
        // parent is given; addView then attaches it if requested.
        View root = inflater.inflate(R.layout.layout_checkin_share_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Three lookups in order: icon, container, text. The first null one sends control to the throw
     * with id still set to it; if all three resolve, the root is cast to RelativeLayout.
     */
    @NonNull
    public static LayoutCheckinShareItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.ll_share_item;
            RelativeLayout llShareItem = ViewBindings.findChildViewById(rootView, id);
            if (llShareItem == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            return new LayoutCheckinShareItemBinding((RelativeLayout) rootView, ivIcon, llShareItem,
                    tvText);
        }
        // Builds the readable resource name of the missing id for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
