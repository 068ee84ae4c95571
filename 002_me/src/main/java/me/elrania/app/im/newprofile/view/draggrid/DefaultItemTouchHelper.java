/*
 * Wraps ItemTouchHelper around a DefaultItemTouchHelpCallback and keeps a reference to it; all
 * drag and swipe behaviour comes from that callback.
 */
package me.elrania.app.im.newprofile.view.draggrid;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * @Description 继承ItemTouchHelper，使用DefaultItemTouchHelpCallback
 */
public class DefaultItemTouchHelper extends ItemTouchHelper {
	
    private DefaultItemTouchHelpCallback itemTouchHelpCallback;

    public DefaultItemTouchHelper(@NonNull DefaultItemTouchHelpCallback callback) {
        super(callback);
        this.itemTouchHelpCallback = callback;
    }
}
