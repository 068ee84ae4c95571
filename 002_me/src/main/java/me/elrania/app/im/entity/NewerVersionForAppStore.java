package me.elrania.app.im.entity;

/**
 * The newest version of the app in the app store, as the server tells it.
 */
public class NewerVersionForAppStore {
    public String VersionCode;
}
