package me.elrania.app.im.manager;

/**
 * Marks a screen that takes part in messaging (the wallet task pages); it declares no calls of
 * its own.
 */
public interface MessageListener {
}
