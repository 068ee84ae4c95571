/*
 * Command carrying one json field typed as String, which is not parsed or checked here.
 */
package me.elrania.app.im.datatype;

public class DTReportOfferEventCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String json;
}
