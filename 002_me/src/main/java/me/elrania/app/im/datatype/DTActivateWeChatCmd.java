/*
 * WeChat-activation request carrying an access token and an open ID.
 */
package me.elrania.app.im.datatype;

public class DTActivateWeChatCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object accessToken;
    public Object openId;
}
