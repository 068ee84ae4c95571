/*
 * Request to list conferences, with an isOwner value.
 */
package me.elrania.app.im.datatype;

public class DTConferenceCallListCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object isOwner;
}
