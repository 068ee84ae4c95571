/*
 * A Conference participant given by email address only.
 */
package me.elrania.app.im.datatype.conference;

public class EmailUser implements java.io.Serializable {
    public String email;
}
