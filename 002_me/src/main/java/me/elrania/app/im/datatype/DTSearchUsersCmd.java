/*
 * Request holding the items to search for users, as one untyped Object.
 */
package me.elrania.app.im.datatype;

public class DTSearchUsersCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object itemsToSearch;
}
