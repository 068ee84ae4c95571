package me.elrania.app.im.call;

/**
 * Told when the participants of a group call or their states change.
 */
public interface CallParticipantsManagerListener {
    void notifyDataHasChanged();
}
