/*
 * Command type that adds no fields or methods to DTRestCallBase.
 */
package me.elrania.app.im.datatype;

public class DTQueryBindedEmailCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
}
