package lib.app.im.base.offerwall;

/**
 * Posted on the EventBus when the rows of the app wall are to be drawn again.
 */
public class AppWallRefreshEvent {
}
