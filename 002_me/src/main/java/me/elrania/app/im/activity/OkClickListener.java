package me.elrania.app.im.activity;

import android.content.DialogInterface;

/**
 * Closes the picker's "invalid number" notice so the number can be fixed.
 */
class OkClickListener implements DialogInterface.OnClickListener {

    OkClickListener(PhoneContactsPickerActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
