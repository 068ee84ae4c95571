/*
 * Carries one public boolean, isShowNewVersion, false unless set.
 */
package me.elrania.app.im.event;

public class NewVersionEvent {
    public boolean isShowNewVersion;
}
