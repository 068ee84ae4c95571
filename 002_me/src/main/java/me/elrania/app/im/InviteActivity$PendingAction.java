package me.elrania.app.im;

/**
 * Pending step; InviteActivity starts at DONWLOAD_FACEBOOK_FRIENDS.
 */
enum InviteActivity$PendingAction {
	DONWLOAD_FACEBOOK_FRIENDS,
	CREATE_PUBLISH_DIAlOG,
	NONE
}
