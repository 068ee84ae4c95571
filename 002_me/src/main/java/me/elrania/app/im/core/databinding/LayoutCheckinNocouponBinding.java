package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.item.ItemShareView;

/**
 * Exposes the root LinearLayout, a title TextView and five ItemShareView children.
 */
public final class LayoutCheckinNocouponBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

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

    /**
     * Returns the rootView field as it stands.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
