package me.elrania.app.im.factory;

/**
 * The application's default factory, created by DTApplication when none was set.
 */
public class DTAppFactory implements IAppFactory {
}
