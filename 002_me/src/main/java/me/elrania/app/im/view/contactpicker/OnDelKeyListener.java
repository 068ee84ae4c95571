package me.elrania.app.im.view.contactpicker;

/**
 * Told when the delete key is pressed in a contact chip.
 */
public interface OnDelKeyListener {
    void onDelKey();
}
