/*
 * Command holding a single isoCountryCode string, null until set.
 */
package me.elrania.app.im.datatype;

public class DTInteTopupCheckCountryCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String isoCountryCode;
}
