package me.elrania.app.im.call;

/**
 * A user taking part in a group call and how far they are in it. The states are ordered so that
 * users in the call sort before those being called, busy, or not called yet.
 */
public class CallParticipant {

    public enum CallParticipantState {
        INIT,
        BUSY,
        CALLING,
        INCALL
    }

    private final long userId;
    private CallParticipantState callParticipantState = CallParticipantState.INIT;

    public CallParticipant(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }

    public CallParticipantState getCallParticipantState() {
        return callParticipantState;
    }

    public void setCallParticipantState(CallParticipantState callParticipantState) {
        this.callParticipantState = callParticipantState;
    }
}
