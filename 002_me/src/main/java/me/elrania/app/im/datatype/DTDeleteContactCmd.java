/*
 * Contact-deletion request carrying the contacts' emails and phone numbers as MD5 values.
 */
package me.elrania.app.im.datatype;

public class DTDeleteContactCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object aMD5Emails;
    public Object aMD5PhoneNumbers;
}
