package me.elrania.app.im.util;

/**
 * Base of the managers that send messages whose content is delivered in steps (uploaded first,
 * then sent), such as the group IM message manager.
 */
public abstract class MessageDeliveringMonitor {
}
