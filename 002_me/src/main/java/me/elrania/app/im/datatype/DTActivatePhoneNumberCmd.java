/*
 * Phone-number activation request carrying the whole number, access code, email, password and a
 * noCode value.
 */
package me.elrania.app.im.datatype;

public class DTActivatePhoneNumberCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object accessCode;
    public Object email;
    public Object noCode;
    public Object password;
    public Object wholePhoneNumber;
}
