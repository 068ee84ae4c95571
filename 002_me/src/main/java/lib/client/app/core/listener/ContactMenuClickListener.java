/*
 * Maps the tapped row index of a context menu to an action on the contact detail activity, closing
 * the menu first. The row order must match the menu's item list. Rows 0 to 2 call activity
 * methods; rows 3 to 5 simulate taps on the call, message and talk buttons so those buttons' own
 * handlers run. Any other index does nothing.
 */
package lib.client.app.core.listener;

import android.view.View;
import android.widget.AdapterView;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.widget.ContextMenuBuilder;

/**
 * Rows of the MENU key menu of an account contact: edit name, delete, block, call, message, talk.
 */
public class ContactMenuClickListener implements AdapterView.OnItemClickListener {
    private final ContactInfoActivity activity;
    private final ContextMenuBuilder builder;

    public ContactMenuClickListener(ContactInfoActivity activity, ContextMenuBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        builder.dismiss();
        switch (position) {
        case 0:
            activity.enterNameEditMode();
            break;
        case 1:
            activity.bindDialogButton();
            break;
        case 2:
            activity.showAddCreditDialog();
            break;
        case 3:
            activity.callButtonLayout.performClick();
            break;
        case 4:
            activity.msgButtonLayout.performClick();
            break;
        case 5:
            activity.pttButtonLayout.performClick();
            break;
        default:
            break;
        }
    }
}
