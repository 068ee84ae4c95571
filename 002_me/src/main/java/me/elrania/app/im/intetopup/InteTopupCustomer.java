/*
 * Holds the target of one top-up as plain fields that are set one at a time. Nothing is checked or
 * derived here, so any field stays null until a caller sets it. Keeping the phone number, country
 * and carrier consistent with each other is left to the code that fills the object.
 */
package me.elrania.app.im.intetopup;

import me.elrania.app.im.entity.ContactListItemModel;

/**
 * The person a top-up goes to: the phone number to top up, its country and carrier, and the
 * contact it was picked from.
 */
public class InteTopupCustomer {
    private ContactListItemModel contactModel;
    private String countryCode;
    private String countryName;
    private String isoCode;
    private String targetPhoneNumber;
    private String carrier;

    public ContactListItemModel getContactModel() {
        return contactModel;
    }

    public void setContactModel(ContactListItemModel contactModel) {
        this.contactModel = contactModel;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getIsoCode() {
        return isoCode;
    }

    public void setIsoCode(String isoCode) {
        this.isoCode = isoCode;
    }

    public String getTargetPhoneNumber() {
        return targetPhoneNumber;
    }

    public void setTargetPhoneNumber(String targetPhoneNumber) {
        this.targetPhoneNumber = targetPhoneNumber;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }
}
