package me.elrania.app.im.purchaseadjust.model;

/**
 * Told when the user's subscription list has been loaded from the server.
 */
public interface QuerySubscribeListListener {
    void onQuerySuccess();
}
