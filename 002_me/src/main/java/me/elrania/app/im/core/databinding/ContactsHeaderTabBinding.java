/*
 * Binds the contacts_header_tab layout, a RelativeLayout root with two RadioButtons, a
 * SegmentedGroup, a second RelativeLayout, two ImageViews and a plain View at v_holder. inflate
 * builds the tree and calls bind. bind checks the seven ids alphabetically and throws at the first
 * missing one, constructing the binding only when all are found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.SegmentedGroup;

public final class ContactsHeaderTabBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RadioButton contactContactsRb;

    /**
     * contactContactsRb and contactElraniaRb are both RadioButtons and adjacent in the
     * constructor. Swapping them compiles but reverses which tab each reference controls.
     */
    @NonNull
    public final RadioButton contactElraniaRb;

    /**
     * mainContactAddElrania and mainContactAddPhonebook are both ImageViews found by separate ids.
     */
    @NonNull
    public final ImageView mainContactAddElrania;

    @NonNull
    public final ImageView mainContactAddPhonebook;

    /**
     * Typed SegmentedGroup; the view at main_contact_radiogroup must be that class, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SegmentedGroup mainContactRadiogroup;

    /**
     * A RelativeLayout like the root, but a separate view found below it.
     */
    @NonNull
    public final RelativeLayout mainContactRadiogroupLl;

    /**
     * Typed plain View, so any view class at v_holder is accepted.
     */
    @NonNull
    public final View vHolder;

    /**
     * Besides the two RadioButtons, the two ImageViews also share a type, so their order here must
     * match the argument list in bind.
     */
    private ContactsHeaderTabBinding(@NonNull RelativeLayout rootView,
                                     @NonNull RadioButton contactContactsRb,
                                     @NonNull RadioButton contactElraniaRb,
                                     @NonNull ImageView mainContactAddElrania,
                                     @NonNull ImageView mainContactAddPhonebook,
                                     @NonNull SegmentedGroup mainContactRadiogroup,
                                     @NonNull RelativeLayout mainContactRadiogroupLl, @NonNull View vHolder) {
        this.rootView = rootView;
        this.contactContactsRb = contactContactsRb;
        this.contactElraniaRb = contactElraniaRb;
        this.mainContactAddElrania = mainContactAddElrania;
        this.mainContactAddPhonebook = mainContactAddPhonebook;
        this.mainContactRadiogroup = mainContactRadiogroup;
        this.mainContactRadiogroupLl = mainContactRadiogroupLl;
        this.vHolder = vHolder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsHeaderTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsHeaderTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so bind receives the header root; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.contacts_header_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsHeaderTabBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so the failure branch reads the id that came back null.
        int id;
        missingId: {
            // Lookups run alphabetically, contact_contacts_rb first and v_holder last, so the
            // first absent id in that order is the one reported.
            id = R.id.contact_contacts_rb;
            RadioButton contactContactsRb = ViewBindings.findChildViewById(rootView, id);
            if (contactContactsRb == null) {
                break missingId;
            }

            id = R.id.contact_elrania_rb;
            RadioButton contactElraniaRb = ViewBindings.findChildViewById(rootView, id);
            if (contactElraniaRb == null) {
                break missingId;
            }

            id = R.id.main_contact_add_elrania;
            ImageView mainContactAddElrania = ViewBindings.findChildViewById(rootView, id);
            if (mainContactAddElrania == null) {
                break missingId;
            }

            id = R.id.main_contact_add_phonebook;
            ImageView mainContactAddPhonebook = ViewBindings.findChildViewById(rootView, id);
            if (mainContactAddPhonebook == null) {
                break missingId;
            }

            id = R.id.main_contact_radiogroup;
            SegmentedGroup mainContactRadiogroup = ViewBindings.findChildViewById(rootView, id);
            if (mainContactRadiogroup == null) {
                break missingId;
            }

            id = R.id.main_contact_radiogroup_ll;
            RelativeLayout mainContactRadiogroupLl = ViewBindings.findChildViewById(rootView, id);
            if (mainContactRadiogroupLl == null) {
                break missingId;
            }

            id = R.id.v_holder;
            View vHolder = ViewBindings.findChildViewById(rootView, id);
            if (vHolder == null) {
                break missingId;
            }

            // Cast to RelativeLayout, matching getRoot; a root of another class throws
            // ClassCastException here.
            return new ContactsHeaderTabBinding((RelativeLayout) rootView, contactContactsRb,
                    contactElraniaRb, mainContactAddElrania, mainContactAddPhonebook,
                    mainContactRadiogroup, mainContactRadiogroupLl, vHolder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For a missing v_holder the message ends in id/v_holder, after six successful lookups.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
