package me.elrania.app.im.show.dialog;

import android.app.Activity;

/**
 * A dialog that can wait in {@link DialogMgr} until an activity can show it.
 */
public interface IDialog {
    void showDialog(Activity activity);
}
