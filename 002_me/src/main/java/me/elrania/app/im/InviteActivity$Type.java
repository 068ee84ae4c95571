package me.elrania.app.im;

/**
 * Invite channel passed as the "Type" extra.
 */
public enum InviteActivity$Type {
	SMS,
	EMAIL,
	FACEBOOK
}
