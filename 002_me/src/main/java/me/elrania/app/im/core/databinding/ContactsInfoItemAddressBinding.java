/*
 * Binds the contacts_info_item_address layout, a LinearLayout with a background LinearLayout, six
 * address TextViews (city, code, country, province, street, type) and an included divider bound
 * through LayoutDeviderGrayBinding. inflate creates the views and calls bind. bind checks the
 * eight ids in field order and turns the divider view into its binding as soon as it is found,
 * naming the first missing id in the thrown exception.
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

public final class ContactsInfoItemAddressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A LinearLayout like the root, but a separate view found below it.
     */
    @NonNull
    public final LinearLayout contactsInfoItemAddressBgLayout;

    @NonNull
    public final TextView contactsInfoItemAddressCity;

    @NonNull
    public final TextView contactsInfoItemAddressCode;

    @NonNull
    public final TextView contactsInfoItemAddressCountry;

    /**
     * The divider field sits between country and province, and bind looks it up at that same point
     * rather than last.
     */
    @NonNull
    public final LayoutDeviderGrayBinding devilerView;

    @NonNull
    public final TextView contactsInfoItemAddressProvince;

    @NonNull
    public final TextView contactsInfoItemAddressStreet;

    @NonNull
    public final TextView contactsInfoItemAddressType;

    /**
     * Six TextView parameters appear here and match only by position, so a swap between, say, city
     * and street compiles and binds the wrong text.
     */
    private ContactsInfoItemAddressBinding(@NonNull LinearLayout rootView,
                                           @NonNull LinearLayout contactsInfoItemAddressBgLayout,
                                           @NonNull TextView contactsInfoItemAddressCity,
                                           @NonNull TextView contactsInfoItemAddressCode,
                                           @NonNull TextView contactsInfoItemAddressCountry,
                                           @NonNull LayoutDeviderGrayBinding devilerView,
                                           @NonNull TextView contactsInfoItemAddressProvince,
                                           @NonNull TextView contactsInfoItemAddressStreet,
                                           @NonNull TextView contactsInfoItemAddressType) {
        this.rootView = rootView;
        this.contactsInfoItemAddressBgLayout = contactsInfoItemAddressBgLayout;
        this.contactsInfoItemAddressCity = contactsInfoItemAddressCity;
        this.contactsInfoItemAddressCode = contactsInfoItemAddressCode;
        this.contactsInfoItemAddressCountry = contactsInfoItemAddressCountry;
        this.devilerView = devilerView;
        this.contactsInfoItemAddressProvince = contactsInfoItemAddressProvince;
        this.contactsInfoItemAddressStreet = contactsInfoItemAddressStreet;
        this.contactsInfoItemAddressType = contactsInfoItemAddressType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root LinearLayout that bind cast, which is the view inflate produced or the
        // one the caller passed to bind.
        return rootView;
    }

    @NonNull
    public static ContactsInfoItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsInfoItemAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so bind receives this layout's root; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.contacts_info_item_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsInfoItemAddressBinding bind(@NonNull View rootView) {
        // Assigned before each lookup. Every break follows an assignment, so the failure branch
        // always reads the id that came back null.
        int id;
        missingId: {
            // The lookup order here follows the fields, not the alphabet: deviler_view is checked
            // after the country text and before the province text.
            id = R.id.contacts_info_item_address_bg_layout;
            LinearLayout contactsInfoItemAddressBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoItemAddressBgLayout == null) {
                break missingId;
            }

            id = R.id.contacts_info_item_address_city;
            TextView contactsInfoItemAddressCity = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoItemAddressCity == null) {
                break missingId;
            }

            id = R.id.contacts_info_item_address_code;
            TextView contactsInfoItemAddressCode = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoItemAddressCode == null) {
                break missingId;
            }

            id = R.id.contacts_info_item_address_country;
            TextView contactsInfoItemAddressCountry = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoItemAddressCountry == null) {
                break missingId;
            }

            id = R.id.deviler_view;
            View devilerView = ViewBindings.findChildViewById(rootView, id);
            if (devilerView == null) {
                break missingId;
            }
            // Any exception from LayoutDeviderGrayBinding.bind propagates from here, before
            // province, street and type are checked.
            LayoutDeviderGrayBinding binding_devilerView = LayoutDeviderGrayBinding.bind(devilerView);

            id = R.id.contacts_info_item_address_province;
            TextView contactsInfoItemAddressProvince = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoItemAddressProvince == null) {
                break missingId;
            }

            id = R.id.contacts_info_item_address_street;
            TextView contactsInfoItemAddressStreet = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoItemAddressStreet == null) {
                break missingId;
            }

            id = R.id.contacts_info_item_address_type;
            TextView contactsInfoItemAddressType = ViewBindings.findChildViewById(rootView, id);
            if (contactsInfoItemAddressType == null) {
                break missingId;
            }

            // The divider binding goes in the fifth slot, matching the constructor.
            return new ContactsInfoItemAddressBinding((LinearLayout) rootView,
                    contactsInfoItemAddressBgLayout, contactsInfoItemAddressCity,
                    contactsInfoItemAddressCode, contactsInfoItemAddressCountry,
                    binding_devilerView, contactsInfoItemAddressProvince,
                    contactsInfoItemAddressStreet, contactsInfoItemAddressType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If the province text is missing, id holds R.id.contacts_info_item_address_province, and
        // the message ends in that id's name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
