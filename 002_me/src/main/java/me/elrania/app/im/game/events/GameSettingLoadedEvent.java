package me.elrania.app.im.game.events;

/**
 * Posted when the server config brought the lottery settings.
 */
public class GameSettingLoadedEvent {
}
