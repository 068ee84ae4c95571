/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package me.elrania.app.im.datatype;

public class GetInviteLinkParam {
}
