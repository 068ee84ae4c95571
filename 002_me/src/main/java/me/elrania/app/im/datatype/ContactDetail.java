/*
 * Plain record of a contact's numeric ID, its name (typed as Object) and a phone number.
 */
package me.elrania.app.im.datatype;

public class ContactDetail {
    public long contactId;
    public Object contactName;
    public String phone;
}
