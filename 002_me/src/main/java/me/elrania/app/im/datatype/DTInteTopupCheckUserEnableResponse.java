/*
 * Response type that adds no fields or methods to DTRestCallBase.
 */
package me.elrania.app.im.datatype;

public class DTInteTopupCheckUserEnableResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
}
