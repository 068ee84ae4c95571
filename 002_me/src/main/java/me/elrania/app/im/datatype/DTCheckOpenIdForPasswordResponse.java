/*
 * Response holding an open ID in a private field, with a getter and a setter.
 */
package me.elrania.app.im.datatype;

public class DTCheckOpenIdForPasswordResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    private String openid;
    public String getOpenid() {
        return openid;
    }
    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
