package me.elrania.app.im.mvp.modules.webactivity.creditsassistance.data;

/**
 * Product ids the credits web pages tell the apps apart by: this app, or another app sharing the
 * pages.
 */
public class CreditsAssistanceData {
    public static final int elraniaId = 1;
    public static final int otherId = 2;
}
