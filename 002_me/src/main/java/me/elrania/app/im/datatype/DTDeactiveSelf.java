/*
 * Self-deactivation request that adds no fields to DTRestCallBase.
 */
package me.elrania.app.im.datatype;

public class DTDeactiveSelf extends me.syvovik.app.im.datatype.DTRestCallBase {
}
