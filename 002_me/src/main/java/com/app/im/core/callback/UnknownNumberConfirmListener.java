/*
 * Keeps the intent and attendee list given at construction and, on the confirming click, puts the
 * list into the intent under selected_list and ends the activity with RESULT_OK.
 */
package com.app.im.core.callback;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

import me.elrania.app.im.activity.ConferenceContactListActivity;
import me.elrania.app.im.datatype.conference.ConferenceCallContactModel;

/**
 * The user keeps the number as typed: it is returned as the chosen attendee and the list closes.
 */
public class UnknownNumberConfirmListener implements DialogInterface.OnClickListener {

    private final ConferenceContactListActivity activity;
    private final Intent intent;
    private final ArrayList<ConferenceCallContactModel> list;

    public UnknownNumberConfirmListener(ConferenceContactListActivity activity, Intent intent,
                                        ArrayList<ConferenceCallContactModel> list) {
        this.activity = activity;
        // The intent is filled only on click, so extras its creator put in before then stay in the
        // result.
        this.intent = intent;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        intent.putExtra("selected_list", list);
        // setResult comes before finish so the result goes with the closing activity.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
