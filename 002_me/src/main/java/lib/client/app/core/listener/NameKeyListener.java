/*
 * Handles Enter in the nickname field. On key-up it saves the typed text only if it differs from
 * both the raw contact name and the current nickname, and then it always closes editing.
 */
package lib.client.app.core.listener;

import android.view.KeyEvent;
import android.view.View;

import me.elrania.app.im.activity.ContactInfoActivity;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.UserKnownMgr;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ToolsForAll;

/**
 * Enter in the name field saves the new nickname (when it differs from the raw name and the
 * current nickname) and leaves editing.
 */
public class NameKeyListener implements View.OnKeyListener {
    private final ContactInfoActivity activity;

    public NameKeyListener(ContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Other keys return false, so the field still handles normal typing.
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Only ACTION_UP acts, so one press saves once. The ACTION_DOWN still reaches the return
        // true below, so the whole Enter press is consumed.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            String newNickname = activity.nicknameInput.getText().toString();
            // Example: with raw name "Ann" and nickname "Annie", typing either "Ann" or "Annie"
            // saves nothing. Typing "A." updates the model, ContactDataMgr, TpClient, the
            // known-user map and the title.
            if (!newNickname.equals(activity.itemModel.getContactNameRaw()) && !newNickname.equals(activity.itemModel.getNickName())) {
                activity.itemModel.setNickName(newNickname);
                ContactDataMgr.getInstance().updateNickName(activity.itemModel.getUserId(), newNickname);
                TpClient.getInstance().changeFriendNickname(0, 0, activity.itemModel.getUserId(), newNickname);
                UserKnownMgr.getInstance().addElraniaUserToMap(activity.itemModel.getUserId(), activity.itemModel.getContactNameForUI());
                activity.updateTitle();
            }
            activity.editLayout.setVisibility(View.GONE);
            activity.displayLayout.setVisibility(View.VISIBLE);
            ToolsForAll.CollapseSoftInputMethod(activity, activity.nicknameInput);
        }
        return true;
    }
}
