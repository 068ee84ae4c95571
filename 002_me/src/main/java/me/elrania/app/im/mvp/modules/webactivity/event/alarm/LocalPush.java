package me.elrania.app.im.mvp.modules.webactivity.event.alarm;

/**
 * A local push of an event campaign, as the server's /campaign/localpush answers it: the text
 * shown, the event page it opens and when it is shown (ms).
 */
public class LocalPush {
    public String title;
    public String url;
    public long pushTime;
}
