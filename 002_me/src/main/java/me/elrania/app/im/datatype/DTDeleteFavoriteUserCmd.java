/*
 * Request to remove a favourite user, by user ID.
 */
package me.elrania.app.im.datatype;

public class DTDeleteFavoriteUserCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object userId;
}
