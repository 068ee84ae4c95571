/*
 * Facebook-activation request carrying the Facebook ID, token and user name.
 */
package me.elrania.app.im.datatype;

public class DTActivateFacebookCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object facebookId;
    public Object token;
    public Object userName;
}
