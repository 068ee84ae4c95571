/*
 * Handles taps on a phone-book contact's context menu. It dismisses the menu first; row 0 edits
 * and row 1 deletes. What rows 2 and up do depends on whether elraniaButtonLayout is shown.
 */
package lib.client.app.core.listener;

import android.view.View;
import android.widget.AdapterView;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.widget.ContextMenuBuilder;

/**
 * Rows of the MENU key menu of a phone-book contact: edit, delete, then block, call, message, talk
 * with account buttons, or call and message on the one phone row without them.
 */
public class SystemContactMenuClickListener implements AdapterView.OnItemClickListener {
    private final ContactInfoActivity activity;
    private final ContextMenuBuilder builder;

    public SystemContactMenuClickListener(ContactInfoActivity activity, ContextMenuBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        builder.dismiss();
        if (position == 0) {
            ContactManager.editContactInfo(activity, activity.itemModel);
        } else if (position == 1) {
            activity.deleteSystemContact();
        } else if (activity.elraniaButtonLayout.getVisibility() == View.GONE) {
            // Needs phoneLayout to hold at least one row, since getChildAt(0) returns null
            // otherwise.
            View row = activity.phoneLayout.getChildAt(0);
            row.findViewById(position == 2 ? R.id.contacts_info_item_call : R.id.contacts_info_item_sms).performClick();
        } else if (position == 2) {
            activity.showAddCreditDialog();
        } else if (position == 3) {
            activity.callButtonLayout.performClick();
        } else if (position == 4) {
            activity.msgButtonLayout.performClick();
        } else {
            activity.pttButtonLayout.performClick();
        }
    }
}
