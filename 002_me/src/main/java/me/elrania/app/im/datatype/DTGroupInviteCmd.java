/*
 * Command with int countryCode and type, a displayName, a long id and a timeZone typed as Object.
 */
package me.elrania.app.im.datatype;

public class DTGroupInviteCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int countryCode;
    public String displayName;
    public long elraniaId;
    public Object timeZone;
    public int type;
}
