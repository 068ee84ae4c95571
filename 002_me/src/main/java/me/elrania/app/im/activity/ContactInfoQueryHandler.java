/*
 * Writes the results of two contact queries into the views of KeypadSelectContactInfoActivity. The
 * token tells the queries apart: 1 sets the company line and 2 adds phone rows. The activity's
 * values list is state shared across calls and keeps any number from being added twice.
 */
package me.elrania.app.im.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

/**
 * Fills the contact detail screen from the two contact queries: token 1 (organization: title,
 * company) sets the company line, token 2 (phone: type, number) adds one row per number, each
 * number once.
 */
class ContactInfoQueryHandler extends AsyncQueryHandler {

    private final KeypadSelectContactInfoActivity activity;

    ContactInfoQueryHandler(KeypadSelectContactInfoActivity activity, ContentResolver resolver) {
        super(resolver);
        this.activity = activity;
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        // The finally block closes the cursor on every path, including the early return when the
        // screen is finishing.
        try {
            if (activity.isFinishing()) {
                return;
            }
            if (token == 1) {
                if (cursor.moveToFirst()) {
                    String title = cursor.getString(0);
                    String company = cursor.getString(1);
                    StringBuilder text = new StringBuilder();
                    if (!TextUtils.isEmpty(company)) {
                        text.append(company);
                    }
                    if (!TextUtils.isEmpty(title)) {
                        // Company comes first, then title after a space: company "X" with title
                        // "Y" gives "X Y". Either one alone is shown by itself.
                        text.append(text.length() > 0 ? " " : "").append(title);
                    }
                    activity.companyView.setText(text.toString());
                }
            } else if (token == 2) {
                // The cursor starts before the first row, so moveToNext visits every row.
                // Duplicates are found by exact string match, so "555 1234" and "5551234" both
                // appear.
                while (cursor.moveToNext()) {
                    int type = cursor.getInt(0);
                    String number = cursor.getString(1);
                    if (TextUtils.isEmpty(number) || activity.values.contains(number)) {
                        continue;
                    }
                    activity.values.add(number);
                    activity.addInfoItem(ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(type), number, 0);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
