package me.elrania.app.im.factory;

/**
 * The factory the application hands out through DTApplication.getAppFactory().
 */
public interface IAppFactory {
}
