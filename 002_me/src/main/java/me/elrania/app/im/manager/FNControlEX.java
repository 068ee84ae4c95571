package me.elrania.app.im.manager;

/**
 * The extended control settings AppConfig keeps a slot for; nothing reads a member of it yet.
 */
public class FNControlEX {
}
