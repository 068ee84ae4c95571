/*
 * Fields of an ad report command for a user; four of its five fields are untyped Objects.
 */
package me.elrania.app.im.datatype;

public class SearchAdReportCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object activateType;
    public Object reportContent;
    public Object reportType;
    public Object sourceType;
    public String userId;
}
