/*
 * Empty abstract type with no members, fields or methods.
 */
package me.elrania.app.im.dialog;

public abstract class DialogBase {

}
