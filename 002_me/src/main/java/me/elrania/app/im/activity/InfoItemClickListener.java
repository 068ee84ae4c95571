package me.elrania.app.im.activity;

import android.view.View;

import me.elrania.app.im.entity.ContactListItemModel;

/**
 * A tap on one of the contact's numbers returns the contact with that number to the keypad.
 */
class InfoItemClickListener implements View.OnClickListener {

    private final KeypadSelectContactInfoActivity activity;
    private final ContactListItemModel model;

    InfoItemClickListener(KeypadSelectContactInfoActivity activity, ContactListItemModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        activity.returnResult(model);
    }
}
