/*
 * Snapshots the invite screen's contacts when created. It then collects their non-empty addresses
 * off the main thread and, back on the main thread, passes them to the invite email helper with
 * the screen's earnCredit value.
 */
package me.elrania.app.im.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import me.elrania.app.im.entity.InviteContactListItemModel;
import me.elrania.app.im.util.ToolsForEmail;

/**
 * "Invite all": gathers every email address of the invite screen's contacts off the main thread
 * (each address once) and sends them one invite email.
 */
class InviteAllEmailTask extends AsyncTask<Void, Void, String[]> {

    private final InviteActivity activity;
    private final ArrayList<InviteContactListItemModel> contacts;

    InviteAllEmailTask(InviteActivity activity) {
        this.activity = activity;
        // Copied on construction, so the background pass reads a fixed list rather than one the
        // screen may change meanwhile.
        contacts = new ArrayList<InviteContactListItemModel>(activity.contactModels);
    }

    @Override
    protected String[] doInBackground(Void... params) {
        // Drops repeated addresses but keeps first-seen order: a, b, a yields a, b.
        LinkedHashSet<String> emails = new LinkedHashSet<String>();
        for (InviteContactListItemModel contact : contacts) {
            String email = contact.getData();
            if (!TextUtils.isEmpty(email)) {
                emails.add(email);
            }
        }
        return emails.toArray(new String[emails.size()]);
    }

    @Override
    protected void onPostExecute(String[] emails) {
        // Nothing is sent when no contact had an address or the screen is closing.
        if (emails.length > 0 && !activity.isFinishing()) {
            ToolsForEmail.sendEmailForInvite(activity, emails, true, InviteActivity.earnCredit);
        }
    }
}
