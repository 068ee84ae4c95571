package me.elrania.app.im.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the app's own dialogs, built on a context and an optional theme.
 */
public class SuperDialog extends Dialog {

    public SuperDialog(Context context) {
        super(context);
    }

    public SuperDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
