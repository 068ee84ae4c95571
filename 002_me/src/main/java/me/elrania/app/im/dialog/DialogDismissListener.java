package me.elrania.app.im.dialog;

/**
 * Told when a dialog has been closed.
 */
public interface DialogDismissListener {
    void onDismiss();
}
