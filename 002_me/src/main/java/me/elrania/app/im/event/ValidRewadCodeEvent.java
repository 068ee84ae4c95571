/*
 * Wraps one reward code validation response, which only the constructor sets and getResponse
 * returns; the no-argument constructor leaves it null.
 */
package me.elrania.app.im.event;

public class ValidRewadCodeEvent {
    public ValidRewadCodeEvent(me.elrania.app.im.datatype.DTValidateRewardCodeResponse response) {
        this.response = response;
    }
    public ValidRewadCodeEvent() {
    }
    private me.elrania.app.im.datatype.DTValidateRewardCodeResponse response;
    public me.elrania.app.im.datatype.DTValidateRewardCodeResponse getResponse() {
        return response;
    }
}
