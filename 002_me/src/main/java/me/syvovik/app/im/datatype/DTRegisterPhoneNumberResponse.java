/*
 * Phone registration result giving the number's type as an int.
 */
package me.syvovik.app.im.datatype;

public class DTRegisterPhoneNumberResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int phoneNumType;
}
