/*
 * Exposes a command tag and an error code through getters; no member here assigns either.
 */
package me.elrania.app.im.event;

public class ProfileCreditEvent {
    private int commandTag;
    private int errorCode;
    public int getCommandTag() {
        return commandTag;
    }
    public int getErrorCode() {
        return errorCode;
    }
}
