/*
 * An app user in a Conference's user list: id and name.
 */
package me.elrania.app.im.datatype.conference;

public class ElraniaUser implements java.io.Serializable {
    public String userId;
    public String userName;
}
