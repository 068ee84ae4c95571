package lib.client.app.core.listener;

import android.view.View;
import android.widget.AdapterView;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.widget.ContextMenuBuilder;

/**
 * Rows of the edit menu of an account contact: caller id, block, delete when a caller id can be
 * set, else delete, block.
 */
public class BlockMenuListener implements AdapterView.OnItemClickListener {
    private final ContactInfoActivity activity;
    private final ContextMenuBuilder builder;

    public BlockMenuListener(ContactInfoActivity activity, ContextMenuBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        builder.dismiss();
        if (activity.isCallable()) {
            if (position == 0) {
                activity.showCallerIdSetting();
            } else if (position == 1) {
                activity.showAddCreditDialog();
            } else {
                activity.bindDialogButton();
            }
        } else if (position == 0) {
            activity.bindDialogButton();
        } else {
            activity.showAddCreditDialog();
        }
    }
}
