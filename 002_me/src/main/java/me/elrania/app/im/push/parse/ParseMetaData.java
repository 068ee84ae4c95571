/*
 * Read-only credits and ex values; this class never assigns them.
 */
package me.elrania.app.im.push.parse;

public class ParseMetaData {
    private String credits;
    private int ex;
    public String getCredits() {
        return credits;
    }
    public int getEx() {
        return ex;
    }
}
