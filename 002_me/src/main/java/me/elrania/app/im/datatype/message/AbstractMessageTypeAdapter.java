/*
 * Declares a class with no members; it adds no behaviour.
 */
package me.elrania.app.im.datatype.message;

public class AbstractMessageTypeAdapter {
}
