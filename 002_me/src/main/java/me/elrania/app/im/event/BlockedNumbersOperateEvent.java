/*
 * Carries one phone number string, null until setPhoneNumber is called; no format is checked.
 */
package me.elrania.app.im.event;

public class BlockedNumbersOperateEvent {
    private String phoneNumber;
    public String getPhoneNumber() {
        return phoneNumber;
    }
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
