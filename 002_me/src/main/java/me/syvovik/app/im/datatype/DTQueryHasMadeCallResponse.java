/*
 * Whether the user has made a call, as one boolean.
 */
package me.syvovik.app.im.datatype;

public class DTQueryHasMadeCallResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public boolean hasMadeCall;
}
