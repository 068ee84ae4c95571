/*
 * Response with a code string and two int fields, isOpen and type.
 */
package me.elrania.app.im.datatype;

public class DTValidateRewardCodeResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String Code;
    public int isOpen;
    public int type;
}
