/*
 * Request to add a favourite user by user ID.
 */
package me.elrania.app.im.datatype;

public class DTAddFavoriteUserCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object userId;
}
