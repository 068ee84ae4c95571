/*
 * Command with an int countryCode, plus balance and npa typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTRequestNXXListCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object balance;
    public int countryCode;
    public Object npa;
}
