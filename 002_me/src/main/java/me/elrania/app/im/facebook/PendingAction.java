/*
 * Names the follow-up step FacebookUtil records in its pendingAction field.
 */
package me.elrania.app.im.facebook;

enum PendingAction {
    NONE,
    REQUEST_XMPP_LOGIN_PERMISSION,
	NOTIFY_XMPP_PERMISSION_ALLOWED,
	AUTO_LOGIN 
}
