package me.elrania.app.im.game.events;

/**
 * Posted when the lottery page is left with the back key.
 */
public class GameBackEvent {
}
