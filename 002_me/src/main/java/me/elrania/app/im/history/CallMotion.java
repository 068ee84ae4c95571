package me.elrania.app.im.history;

/**
 * Direction and end of a call in the call history. The history table stores the ordinal.
 */
public enum CallMotion {
    UNDEFINED,
    CALL_IN,
    CALL_OUT,
    CALL_MISSED,
    CALL_CANCELED,
    CALLEE_BUSY,
    CALL_DECLINED,
    CALL_FORWARD
}
