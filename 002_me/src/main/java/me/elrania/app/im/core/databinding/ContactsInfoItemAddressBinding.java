package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds one address block: a background LinearLayout, six TextViews and a nested divider binding.
 */
public final class ContactsInfoItemAddressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contactsInfoItemAddressBgLayout;

    @NonNull
    public final TextView contactsInfoItemAddressCity;

    @NonNull
    public final TextView contactsInfoItemAddressCode;

    @NonNull
    public final TextView contactsInfoItemAddressCountry;

    /**
     * devilerView is a nested binding declared between the country and province TextViews. The
     * constructor takes its arguments in this same order.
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
     * Six TextView parameters surround the divider binding. Swapping any two, such as city and
     * province, compiles and shows the value in the wrong field, so keep the order matching the
     * fields.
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
        return rootView;
    }

}
