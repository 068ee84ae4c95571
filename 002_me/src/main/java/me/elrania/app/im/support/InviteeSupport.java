package me.elrania.app.im.support;

/**
 * An invite this user received (written to and read from the support file).
 */
public class InviteeSupport extends BaseSupport {
}
