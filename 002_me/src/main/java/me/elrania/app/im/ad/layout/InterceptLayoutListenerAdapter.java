package me.elrania.app.im.ad.layout;

/**
 * Empty defaults so callers override only the events they need.
 */
public abstract class InterceptLayoutListenerAdapter implements InterceptLayoutListener {
    @Override
    public void onIntercept() {
    }

    @Override
    public void onClick() {
    }
}
