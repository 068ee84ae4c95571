/*
 * Empty abstract base type that declares no fields or methods.
 */
package me.elrania.app.im.call;

public abstract class CallMarkerBase {
}
