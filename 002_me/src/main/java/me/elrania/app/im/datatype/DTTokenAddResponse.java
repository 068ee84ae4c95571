/*
 * Response type for adding a token, with no fields beyond its base.
 */
package me.elrania.app.im.datatype;

public class DTTokenAddResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
}
