package me.elrania.app.im.support;

import com.google.gson.annotations.Expose;

/**
 * An invite sent by this user: the way (mail, whatsapp, ...), whether it earns a bonus, and the
 * invite key.
 */
public class InviterSupport extends BaseSupport {

    @Expose
    private String inviteType;
    @Expose
    private boolean hasBonus;
    @Expose
    private String inviteKey;

    public InviterSupport(String inviteType, boolean hasBonus, String inviteKey) {
        this.inviteType = inviteType;
        this.hasBonus = hasBonus;
        this.inviteKey = inviteKey;
    }
}
