/*
 * Empty abstract class with no fields or methods, carrying no state.
 */
package me.elrania.app.im.manager;

public abstract class EmptyManagerMarkerB {
}
