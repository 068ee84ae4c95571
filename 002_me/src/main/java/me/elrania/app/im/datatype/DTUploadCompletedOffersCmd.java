/*
 * Request carrying completed-offer data as one untyped Object.
 */
package me.elrania.app.im.datatype;

public class DTUploadCompletedOffersCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object jsonData;
}
