package me.elrania.app.im.mvp.modules.point.model;

import androidx.annotation.Keep;

/**
 * The point summary the server returns; it names the user's point account.
 */
@Keep
public class PointSummary {
    private String uid;

    public String getUid() {
        return uid;
    }
}
