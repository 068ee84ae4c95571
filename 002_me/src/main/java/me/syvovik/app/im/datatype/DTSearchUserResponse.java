/*
 * Response to a user search, holding its list of result entries.
 */
package me.syvovik.app.im.datatype;

public class DTSearchUserResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTSearchItemReponse> searchResult;
}
