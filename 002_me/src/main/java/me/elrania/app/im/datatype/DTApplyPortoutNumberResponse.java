/*
 * Port-out response that adds no fields to DTRestCallBase.
 */
package me.elrania.app.im.datatype;

public class DTApplyPortoutNumberResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
}
