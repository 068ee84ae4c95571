/*
 * Declares an empty abstract class with no fields, constructors or methods.
 */
package me.elrania.app.im.adapter;

public abstract class AbstractAdapterMarker {
}
