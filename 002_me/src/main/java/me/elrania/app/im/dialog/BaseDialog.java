package me.elrania.app.im.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog shown in the given theme; the dialogs built on it lay out their own content in onCreate.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
