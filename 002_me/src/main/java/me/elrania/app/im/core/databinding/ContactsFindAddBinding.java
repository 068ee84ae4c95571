/*
 * Binds the contacts_find_add screen, a LinearLayout with a cancel TextView, a ListView, a
 * search-result FrameLayout and three included layouts: a top bar, an empty view and a search
 * header. inflate creates the tree and calls bind. bind resolves the six ids in alphabetical
 * order, passing each included view to its own binding's bind as soon as it is found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ContactsFindAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TopbarNavigationBackBinding contactsFindAddBack;

    /**
     * Held as NoSearchContactLayoutBinding, so the empty view's inner views are reached through
     * that binding.
     */
    @NonNull
    public final NoSearchContactLayoutBinding emptyView;

    @NonNull
    public final ListView list;

    @NonNull
    public final SearchContactHeaderBinding searchLayout;

    @NonNull
    public final FrameLayout searchResultLayout;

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

    @NonNull
    public static ContactsFindAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsFindAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the attach, if requested, comes next and needs a non-null parent.
        View root = inflater.inflate(R.layout.contacts_find_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsFindAddBinding bind(@NonNull View rootView) {
        // Assigned before every lookup so the failure branch names the missing view.
        int id;
        missingId: {
            id = R.id.cancel_text;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.contacts_find_add_back;
            View contactsFindAddBack = ViewBindings.findChildViewById(rootView, id);
            if (contactsFindAddBack == null) {
                break missingId;
            }
            // Any exception raised by TopbarNavigationBackBinding.bind leaves this method
            // unchanged, before empty_view is checked.
            TopbarNavigationBackBinding binding_contactsFindAddBack = TopbarNavigationBackBinding.bind(contactsFindAddBack);

            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // NoSearchContactLayoutBinding.bind receives the found view; the checks it makes
            // belong to that class.
            NoSearchContactLayoutBinding binding_emptyView = NoSearchContactLayoutBinding.bind(emptyView);

            id = R.id.list;
            // The id is R.id.list. findChildViewById searches below the root, so the ListView may
            // be nested anywhere inside.
            ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.search_layout;
            View searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }
            // Bound after list is found and before search_result_layout, following the
            // alphabetical order of ids.
            SearchContactHeaderBinding binding_searchLayout = SearchContactHeaderBinding.bind(searchLayout);

            id = R.id.search_result_layout;
            FrameLayout searchResultLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchResultLayout == null) {
                break missingId;
            }

            // Included bindings and plain views are passed together, by position, in the
            // constructor's order.
            return new ContactsFindAddBinding((LinearLayout) rootView, cancelText,
                    binding_contactsFindAddBack, binding_emptyView, list, binding_searchLayout,
                    searchResultLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Without search_result_layout, the message ends in id/search_result_layout, after the
        // five earlier steps passed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
