package me.elrania.app.im.mvp.modules.vpn.uae.data;

import java.io.Serializable;

import me.elrania.app.im.entity.ContactListItemModel;

/**
 * The call to place once the UAE VPN is up: a free call to a user, or a call to a phone number.
 */
public class CallInfo implements Serializable {
    private long callingUserId;
    private String wholePhoneNumber;
    private ContactListItemModel contact;

    public long getCallingUserId() {
        return callingUserId;
    }

    public void setCallingUserId(long callingUserId) {
        this.callingUserId = callingUserId;
    }

    public String getWholePhoneNumber() {
        return wholePhoneNumber;
    }

    public void setWholePhoneNumber(String wholePhoneNumber) {
        this.wholePhoneNumber = wholePhoneNumber;
    }

    public ContactListItemModel getContact() {
        return contact;
    }

    public void setContact(ContactListItemModel contact) {
        this.contact = contact;
    }
}
