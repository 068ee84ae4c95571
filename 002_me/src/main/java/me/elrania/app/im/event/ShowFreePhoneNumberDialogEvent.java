/*
 * Carries a public int area code, 0 unless the sender sets it.
 */
package me.elrania.app.im.event;

public class ShowFreePhoneNumberDialogEvent {
    public int areaCode;
}
