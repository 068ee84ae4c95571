/*
 * Binds the layout_checkin_nocoupon tree: a LinearLayout root with one title text and five
 * ItemShareView children. Both inflate methods build the views and then call bind, which looks up
 * each child id and returns an instance only when all six are present. Callers then reach the
 * share views through the public fields instead of searching the tree again.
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
import me.elrania.app.im.view.item.ItemShareView;

public final class LayoutCheckinNocouponBinding implements ViewBinding {
    /**
     * These fields are public and non-final. Reassigning one changes only the reference held by
     * this object, not the view in the tree.
     */
    @NonNull
    private LinearLayout rootView;

    /**
     * ItemShareView is a custom view class. The lookups in bind cast to it, so each of the five
     * ids must belong to that class or a subclass in the layout.
     */
    @NonNull
    public ItemShareView layoutCheckinNocouponInvite;

    @NonNull
    public TextView tvPopTitle;

    @NonNull
    public ItemShareView viewShare1;

    @NonNull
    public ItemShareView viewShare2;

    @NonNull
    public ItemShareView viewShare3;

    @NonNull
    public ItemShareView viewShareTop;

    private LayoutCheckinNocouponBinding(@NonNull LinearLayout rootView,
            @NonNull ItemShareView layoutCheckinNocouponInvite, @NonNull TextView tvPopTitle,
            @NonNull ItemShareView viewShare1, @NonNull ItemShareView viewShare2,
            @NonNull ItemShareView viewShare3, @NonNull ItemShareView viewShareTop) {
        this.rootView = rootView;
        this.layoutCheckinNocouponInvite = layoutCheckinNocouponInvite;
        this.tvPopTitle = tvPopTitle;
        this.viewShare1 = viewShare1;
        this.viewShare2 = viewShare2;
        this.viewShare3 = viewShare3;
        this.viewShareTop = viewShareTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCheckinNocouponBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCheckinNocouponBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout params. Attaching, when requested, happens
        // through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_checkin_nocoupon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the ids in this order: invite, title, share1, share2, share3, top, and reports the
     * first one that is absent. Example: if both view_share2 and view_share_top are missing, the
     * message names only view_share2, because the search stops at the first break.
     */
    @NonNull
    public static LayoutCheckinNocouponBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.layout_checkin_nocoupon_invite;
            ItemShareView layoutCheckinNocouponInvite = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheckinNocouponInvite == null) {
                break missingId;
            }

            id = R.id.tv_pop_title;
            TextView tvPopTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPopTitle == null) {
                break missingId;
            }

            id = R.id.view_share1;
            ItemShareView viewShare1 = ViewBindings.findChildViewById(rootView, id);
            if (viewShare1 == null) {
                break missingId;
            }

            id = R.id.view_share2;
            ItemShareView viewShare2 = ViewBindings.findChildViewById(rootView, id);
            if (viewShare2 == null) {
                break missingId;
            }

            id = R.id.view_share3;
            ItemShareView viewShare3 = ViewBindings.findChildViewById(rootView, id);
            if (viewShare3 == null) {
                break missingId;
            }

            id = R.id.view_share_top;
            ItemShareView viewShareTop = ViewBindings.findChildViewById(rootView, id);
            if (viewShareTop == null) {
                break missingId;
            }

            // The root must itself be a LinearLayout, or this cast throws after all six lookups
            // have succeeded.
            return new LayoutCheckinNocouponBinding((LinearLayout) rootView,
                    layoutCheckinNocouponInvite, tvPopTitle, viewShare1, viewShare2, viewShare3,
                    viewShareTop);
        }
        // id is the value assigned just before the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
