package me.elrania.app.im.mvp.modules.point.util;

/**
 * Told which button of a dialog or item the user chose.
 */
public interface Feedback {
    void onFeedback(int buttonId);
}
