/*
 * Block-user response carrying the block-list version, an error code, the friend's user ID and a
 * new-version flag.
 */
package me.elrania.app.im.datatype;

public class DTBlockUserResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long blockListVersion;
    public Object errorCode;
    public long friendUserId;
    public int newVersionFlg;
}
