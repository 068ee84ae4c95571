package me.elrania.app.im.core.databinding;

import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.phonenumber.inappft.InAppFTGuideView;

/**
 * Three of the fields are ViewStubs. Each one is replaced in the hierarchy once it is inflated.
 */
public final class MainContactsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Inflating a ViewStub removes it from its parent, but this field still points at the detached
     * stub. Keep the view returned by inflate(), because a second inflate() throws.
     */
    @NonNull
    public final ViewStub contactsAll;

    @NonNull
    public final ViewStub contactsElrania;

    /**
     * This is a nested binding, not a view.
     */
    @NonNull
    public final ContactsHeaderTabBinding contactsElraniaTop;

    @NonNull
    public final ViewStub contactsElraniaTopSearchLayout;

    @NonNull
    public final LinearLayout contactsLayout;

    @NonNull
    public final InAppFTGuideView viewInappftGuideview;

    private MainContactsBinding(@NonNull LinearLayout rootView, @NonNull ViewStub contactsAll,
            @NonNull ViewStub contactsElrania,
            @NonNull ContactsHeaderTabBinding contactsElraniaTop,
            @NonNull ViewStub contactsElraniaTopSearchLayout, @NonNull LinearLayout contactsLayout,
            @NonNull InAppFTGuideView viewInappftGuideview) {
        this.rootView = rootView;
        this.contactsAll = contactsAll;
        this.contactsElrania = contactsElrania;
        this.contactsElraniaTop = contactsElraniaTop;
        this.contactsElraniaTopSearchLayout = contactsElraniaTopSearchLayout;
        this.contactsLayout = contactsLayout;
        this.viewInappftGuideview = viewInappftGuideview;
    }

    /**
     * Returns the LinearLayout root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
