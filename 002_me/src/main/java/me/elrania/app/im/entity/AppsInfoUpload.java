package me.elrania.app.im.entity;

import java.util.HashMap;

/**
 * The apps uploaded in one go, by package name: those installed and those uninstalled.
 */
public class AppsInfoUpload {
    public HashMap<String, AppInfoUpload> installList;
    public HashMap<String, AppInfoUpload> uninstallList;
}
