package me.elrania.app.im.mvp.modules.ad.video.interfaces;

/**
 * Answers whether a new ad may be shown now.
 */
public interface ShowNewOneListener {
    void canShowNewOne(boolean canShow);
}
