package lib.client.app.core.listener;

import android.view.View;
import android.widget.AdapterView;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.manager.ContactManager;
import me.elrania.app.im.widget.ContextMenuBuilder;

/**
 * Rows of the edit menu of a phone-book contact: edit, caller id, delete when a caller id can be
 * set, else edit, delete.
 */
public class SystemEditMenuListener implements AdapterView.OnItemClickListener {
    private final ContactInfoActivity activity;
    private final ContextMenuBuilder builder;

    public SystemEditMenuListener(ContactInfoActivity activity, ContextMenuBuilder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        builder.dismiss();
        if (position == 0) {
            ContactManager.editContactInfo(activity, activity.itemModel);
        } else if (position == 1 && activity.isCallable()) {
            activity.showCallerIdSetting();
        } else {
            activity.deleteSystemContact();
        }
    }
}
