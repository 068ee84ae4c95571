package me.elrania.app.im.support;

/**
 * A message sent by this user (written to and read from the support file).
 */
public class MessageSupport extends BaseSupport {
}
