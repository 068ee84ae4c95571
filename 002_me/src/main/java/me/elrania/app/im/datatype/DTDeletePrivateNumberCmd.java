/*
 * Request to delete a private number, given as a string.
 */
package me.elrania.app.im.datatype;

public class DTDeletePrivateNumberCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String privateNumber;
}
