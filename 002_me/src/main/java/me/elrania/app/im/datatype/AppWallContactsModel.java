/*
 * Bundles one selectable list entry: a contact model, a group model and a phone number, with an
 * int contactType and a bSelected flag for its check state.
 */
package me.elrania.app.im.datatype;

public class AppWallContactsModel {
    public boolean bSelected;
    public me.elrania.app.im.entity.ContactListItemModel contactListItemModel;
    public int contactType;
    public me.elrania.app.im.entity.GroupModel groupModel;
    public String phoneNumber;
}
