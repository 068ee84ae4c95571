package me.elrania.app.im.webmessage;

/**
 * The "type" of a web notification's metadata, and the "errorcode" values it carries.
 */
public class WebNotificationMessageType {
    /** A report on the delivery of the access code to the phone number being registered. */
    public static final int REGISTER_PHONE_DELIVERY = 1;

    /** The access code call could not be made, or reached a wrong number (codes 2, 6, 7 and 10 are SMS errors). */
    public static final int PGS_CALL_FALIED = 11;
    public static final int PGS_CALL_WRONG_NUMBER = 12;
}
