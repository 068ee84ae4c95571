/*
 * Response with no fields beyond DTRestCallBase.
 */
package me.syvovik.app.im.datatype;

public class DTGetCheckinLevelResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
}
