package me.elrania.app.im.purchaseadjust.model;

import androidx.annotation.Keep;

/**
 * One subscription of the user as the server lists it: its product type (120 removes ads) and its
 * status (1 and 2 are in force).
 */
@Keep
public class SubscribeFromServer {
    public int type;
    public int status;

    @Override
    public String toString() {
        return "SubscribeFromServer{type=" + type + ", status=" + status + "}";
    }
}
