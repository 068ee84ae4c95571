/*
 * Check for an activated user, by account and account type.
 */
package me.elrania.app.im.datatype;

public class DTCheckActivatedUserCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object account;
    public Object accountType;
}
