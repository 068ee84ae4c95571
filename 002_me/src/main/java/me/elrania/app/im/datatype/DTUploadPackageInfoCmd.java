/*
 * Request carrying package info as one untyped Object.
 */
package me.elrania.app.im.datatype;

public class DTUploadPackageInfoCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object mInfo;
}
