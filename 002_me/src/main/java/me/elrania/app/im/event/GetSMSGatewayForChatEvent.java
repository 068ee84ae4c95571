/*
 * Public fields carry a private number, a list of target numbers and an untyped flag.
 */
package me.elrania.app.im.event;

public class GetSMSGatewayForChatEvent {
    public Object bContainsNumberUserNotInputCountryCode;
    public String privatePhoneNumber;
    public java.util.ArrayList<String> targetPhoneNumberList;
}
