/*
 * The five screen modes CallActivity.setCallType uses to arrange the call UI.
 */
package me.elrania.app.im;

public enum CallType {
	IN,
    OUT, 
    ANSWERING,
    CONNECTED, 
    RECONNECTING,
}
