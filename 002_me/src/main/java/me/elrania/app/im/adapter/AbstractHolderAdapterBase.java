/*
 * Declares an empty abstract class; it adds no fields or methods.
 */
package me.elrania.app.im.adapter;

public abstract class AbstractHolderAdapterBase {
}
