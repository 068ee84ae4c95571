/*
 * Response carrying one password string.
 */
package me.elrania.app.im.datatype;

public class DTVerifyAccessCodeResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String password;
}
