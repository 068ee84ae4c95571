package me.elrania.app.im.adinterface;

/**
 * Events of a YuMe ad: 1 started, 2 ended.
 */
public interface YuMeEventListener {
    void onYuMeEventListener(int event);
}
