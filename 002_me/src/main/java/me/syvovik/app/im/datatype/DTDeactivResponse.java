/*
 * Deactivation response carrying only what DTRestCallBase has.
 */
package me.syvovik.app.im.datatype;

public class DTDeactivResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
}
