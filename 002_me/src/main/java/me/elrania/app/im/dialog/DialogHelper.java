/*
 * Static helpers that build the app's small dialogs: a general warning, the conference attendee
 * limit, network errors, unsupported talk members, naming a group talk and choosing a caller id
 * for each contact. Most pass a title, a message and button labels from string resources to
 * CustomAlertDialog.showCustomAlertDialog. The group name dialog uses the CustomAlertDialog
 * Builder with an EditText instead. The caller id dialog goes through DTAlert and keeps the choice
 * in SharedPreferencesUtilForCallerId. The methods share no state, and each call builds a new
 * dialog.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.List;

import me.elrania.app.im.activity.TalkSelectMemberActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.util.DialogUtil;

/**
 * Small dialogs of the conference, talk and settings screens, shown as {@link CustomAlertDialog}s.
 */
public class DialogHelper {

    /** A conference call takes at most this many attendees. */
    public static final int MAX_CONFERENCE_ATTENDEES = 50;

    public static void showTipDialog(Context context, String message) {
        CustomAlertDialog.showCustomAlertDialog(context, context.getString(R.string.warning), message, null,
                context.getString(R.string.ok));
    }

    public static void showTooManyAttendeesDialog(Context context) {
        // The limit is filled into the string as text, so with MAX_CONFERENCE_ATTENDEES at 50 the
        // format argument is "50".
        CustomAlertDialog.showCustomAlertDialog(context, context.getString(R.string.conference_call_contact_list),
                context.getString(R.string.conference_call_schedule_max_attendees_response,
                        String.valueOf(MAX_CONFERENCE_ATTENDEES)), null, context.getString(R.string.ok));
    }

    public static void showNetworkErrorDialog(Context context) {
        DialogUtil.ShowDialogForNetworkError(context);
    }

    /**
     * Names the picked contacts that can't take part; "continue" goes on with the others.
     */
    public static void showUnsupportedMembersDialog(Activity activity, List<ContactListItemModel> members,
                                                    DialogInterface.OnClickListener listener) {
        // Names are joined with ", " and nothing goes before the first one: for A, B and C the
        // result is "A, B, C". An empty list puts an empty name part into the message.
        StringBuilder names = new StringBuilder();
        for (ContactListItemModel member : members) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(member.getContactNameForUI());
        }
        // The same listener is set on both continue and cancel, so it receives both clicks.
        CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                activity.getString(R.string.talk_members_not_supported, names.toString()), null,
                activity.getString(R.string.btn_continue), listener, activity.getString(R.string.cancel), listener);
    }

    /**
     * Asks for the name of a new group talk; an empty name is not taken.
     */
    public static void showGroupNameDialog(Activity activity, final TalkSelectMemberActivity.MessageCallback callback) {
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        new CustomAlertDialog.Builder(activity).setTitle(R.string.talk_input_group_name).setView(input)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming makes a name of spaces count as empty: "  Team " becomes
                        // "Team", and "   " becomes "" and is dropped. A null callback also drops
                        // the name.
                        String name = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(name) && callback != null) {
                            callback.onMessage(name);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Lets the user pick the caller id shown when calling the contact; the choice is stored under
     * contactKey (the contact id as a string) and the stored one is marked.
     */
    public static void showCallerIdDialog(Activity activity, final String[] callerIds, ContactListItemModel model,
                                          final String contactKey) {
        // The value stored for this contact is compared with each offered id to decide which row
        // gets the selection icon.
        String oldValue = me.elrania.app.im.util.SharedPreferencesUtilForCallerId.getCallerIdFromContact(contactKey);
        int[] drawableIds = null;
        // drawableIds stays null when no id matches. On a match a new array is made in which only
        // that index holds icon_sel, so if the same id appears twice only the later one is marked.
        for (int i = 0; i < callerIds.length; i++) {
            if (callerIds[i].equals(oldValue)) {
                drawableIds = new int[callerIds.length];
                drawableIds[i] = R.drawable.icon_sel;
            }
        }
        me.elrania.app.im.uikit.DTAlert.showCallerIdAlert(activity, activity.getString(R.string.callerid_setting_select_dialog_title),
                activity.getString(R.string.callerid_setting_select_dialog_note), callerIds, drawableIds, false,
                new me.elrania.app.im.uikit.DTAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int index) {
                        // index is used directly on callerIds, so it is taken as a position in
                        // that same array; each pick overwrites the stored value.
                        me.elrania.app.im.util.SharedPreferencesUtilForCallerId.saveCallerIdToContact(contactKey, callerIds[index]);
                    }
                },
                new android.view.View.OnClickListener() {
                    // The close listener expects the view's tag to hold the Dialog it belongs to,
                    // and dismisses that dialog.
                    @Override
                    public void onClick(android.view.View v) {
                        ((android.app.Dialog) v.getTag()).dismiss();
                    }
                });
    }
}
