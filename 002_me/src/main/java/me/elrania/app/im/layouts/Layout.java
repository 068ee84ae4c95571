package me.elrania.app.im.layouts;

import android.view.View;

/**
 * One tab page of the main screen; MainElrania shows, hides and rebinds the current one.
 */
public interface Layout extends View.OnTouchListener {

    void setVisible(int visible);

    void rebindListeners();

    boolean backView();
}
