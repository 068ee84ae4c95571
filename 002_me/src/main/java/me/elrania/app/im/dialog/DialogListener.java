package me.elrania.app.im.dialog;

/**
 * Told when a warning dialog is closed.
 */
public interface DialogListener {
    void onCloseClick();
}
