/*
 * A REST reply carrying only a contact type number.
 */
package me.elrania.app.im.datatype;

public class UserTagResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int contactType;
}
