/*
 * One search result: the item that was searched and the user it matched.
 */
package me.syvovik.app.im.datatype;

public class DTSearchItemReponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public me.syvovik.app.im.datatype.DTSearchItem searchItem;
    public me.syvovik.app.im.datatype.DTUserInfo searchedUser;
}
