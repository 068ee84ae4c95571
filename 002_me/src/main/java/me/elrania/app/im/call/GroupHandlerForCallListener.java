package me.elrania.app.im.call;

/**
 * Told when the temporary group for a group call has been created on the server.
 */
public interface GroupHandlerForCallListener {
    void onGroupCreated(long groupId);
}
