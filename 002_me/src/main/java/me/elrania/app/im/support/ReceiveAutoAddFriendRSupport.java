package me.elrania.app.im.support;

/**
 * A friend added automatically from a received request (written to and read from the support
 * file).
 */
public class ReceiveAutoAddFriendRSupport extends BaseSupport {
}
