/*
 * Request type with a no-argument constructor and one taking an int and two strings; it declares
 * no fields of its own.
 */
package me.elrania.app.im.datatype;

public class DTShareElraniaToSocialCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public DTShareElraniaToSocialCmd(int p0, String p1, String p2) {
    }
    public DTShareElraniaToSocialCmd() {
    }
}
