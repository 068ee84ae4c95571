/*
 * Block-user request carrying the friend's user ID, a new-version flag, the own name, a user ID
 * and the users to set up.
 */
package me.elrania.app.im.datatype;

public class DTBlockUserCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public long friendUserId;
    public int newVersionFlg;
    public Object selfName;
    public Object userId;
    public Object usersToSetup;
}
