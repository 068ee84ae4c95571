/*
 * Response holding one public spaceUrl string, null until set.
 */
package me.elrania.app.im.datatype;

public class DTGetSpaceUrlResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String spaceUrl;
}
