package me.elrania.app.im.support;

import com.google.gson.annotations.Expose;

/**
 * One record of what the user did, kept by SupportMgr (at most 20 of each kind) and sent with a
 * message to customer support. Only @Expose fields are written; each record keeps its time.
 */
public abstract class BaseSupport {

    @Expose
    protected long time = System.currentTimeMillis();
}
