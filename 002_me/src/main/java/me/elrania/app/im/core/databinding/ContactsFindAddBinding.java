package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the search screen: a back bar, a search header binding, a ListView, an empty-state binding
 * and a FrameLayout result area.
 */
public final class ContactsFindAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TopbarNavigationBackBinding contactsFindAddBack;

    /**
     * emptyView is a binding, not a View. Where a View is needed, use emptyView.getRoot().
     */
    @NonNull
    public final NoSearchContactLayoutBinding emptyView;

    @NonNull
    public final ListView list;

    @NonNull
    public final SearchContactHeaderBinding searchLayout;

    @NonNull
    public final FrameLayout searchResultLayout;

    /**
     * searchLayout is a binding while searchResultLayout is a FrameLayout. Their types differ, so
     * the compiler catches a swap between them, but not other same-typed swaps.
     */
    private ContactsFindAddBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelText,
                                   @NonNull TopbarNavigationBackBinding contactsFindAddBack,
                                   @NonNull NoSearchContactLayoutBinding emptyView, @NonNull ListView list,
                                   @NonNull SearchContactHeaderBinding searchLayout,
                                   @NonNull FrameLayout searchResultLayout) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.contactsFindAddBack = contactsFindAddBack;
        this.emptyView = emptyView;
        this.list = list;
        this.searchLayout = searchLayout;
        this.searchResultLayout = searchResultLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
