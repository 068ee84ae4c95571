package me.elrania.app.im.core.databinding;

import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.PinnedHeaderListView;

/**
 * The root is a FrameLayout. The sidebar and the list are custom view types held as given.
 */
public final class ContactsElraniaBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final NewContactsSideBar contactsElraniaSidebar;

    @NonNull
    public final PinnedHeaderListView contactsListviewMerge;

    /**
     * This field keeps pointing at the ViewStub itself. After inflate() the stub is removed from
     * its parent, so a second inflate() on this reference throws IllegalStateException. Keep the
     * View that inflate() returns instead.
     */
    @NonNull
    public final ViewStub contactsSearchResultLayout;

    private ContactsElraniaBinding(@NonNull FrameLayout rootView,
                                    @NonNull NewContactsSideBar contactsElraniaSidebar,
                                    @NonNull PinnedHeaderListView contactsListviewMerge,
                                    @NonNull ViewStub contactsSearchResultLayout) {
        this.rootView = rootView;
        this.contactsElraniaSidebar = contactsElraniaSidebar;
        this.contactsListviewMerge = contactsListviewMerge;
        this.contactsSearchResultLayout = contactsSearchResultLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}
