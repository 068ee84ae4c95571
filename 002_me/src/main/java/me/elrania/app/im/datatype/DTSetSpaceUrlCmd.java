/*
 * Request holding one root URL string for a space URL setting.
 */
package me.elrania.app.im.datatype;

public class DTSetSpaceUrlCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String rootUrl;
}
