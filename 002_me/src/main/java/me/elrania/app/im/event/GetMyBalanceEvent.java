/*
 * Empty event; receivers act on its class alone.
 */
package me.elrania.app.im.event;

public class GetMyBalanceEvent {
}
