/*
 * Pairs a contact model with a group model so that either kind can sit in one list.
 */
package me.elrania.app.im.datatype;

public class ContactAndGroupModel {
    public me.elrania.app.im.entity.ContactListItemModel contactModel;
    public me.elrania.app.im.entity.GroupModel groupModel;
}
