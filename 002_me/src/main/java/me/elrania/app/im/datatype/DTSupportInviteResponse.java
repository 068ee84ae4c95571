/*
 * Response carrying a single amount, held as a long.
 */
package me.elrania.app.im.datatype;

public class DTSupportInviteResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long amount;
}
