package me.elrania.app.im.mvp.modules.webactivity.eventdt.util;

import me.dt.fasthybrid.utils.LogInterface;
import me.syvovik.app.im.log.TZLog;

/**
 * Writes the hybrid web library's log lines to the app's log.
 */
public class DTLogImpl implements LogInterface {

    @Override
    public void i(String tag, String msg) {
        TZLog.i(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        TZLog.e(tag, msg);
    }
}
