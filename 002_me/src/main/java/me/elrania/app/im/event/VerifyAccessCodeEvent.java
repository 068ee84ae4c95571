/*
 * Wraps one access code verification response, which only the constructor sets and getResponse
 * returns; the no-argument constructor leaves it null.
 */
package me.elrania.app.im.event;

public class VerifyAccessCodeEvent {
    public VerifyAccessCodeEvent(me.elrania.app.im.datatype.DTVerifyAccessCodeResponse response) {
        this.response = response;
    }
    public VerifyAccessCodeEvent() {
    }
    private me.elrania.app.im.datatype.DTVerifyAccessCodeResponse response;
    public me.elrania.app.im.datatype.DTVerifyAccessCodeResponse getResponse() {
        return response;
    }
}
