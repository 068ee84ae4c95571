/*
 * Conference-list response carrying a code, the calling-plan products, an int isOpen, a localCache
 * string array, a password and a type.
 */
package me.elrania.app.im.datatype;

public class DTConferenceCallListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String Code;
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTCallingPlanProduct> callingPlanProductList;
    public int isOpen;
    public String[] localCache;
    public String password;
    public Object type;
}
