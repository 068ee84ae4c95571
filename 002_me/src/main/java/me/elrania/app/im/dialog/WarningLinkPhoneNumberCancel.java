/*
 * Builds a dialog from a layout with OK, cancel and privacy buttons, but attaches no listeners to
 * them. Callers fetch the buttons through the getters and wire their behaviour after the dialog
 * has been created.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import me.elrania.app.im.core.R;

public class WarningLinkPhoneNumberCancel extends SuperDialog {
    private Button mBtnOk;
    private Button mBtnCancel;
    private Button mBtnPrivacy;

    public WarningLinkPhoneNumberCancel(Context context) {
        super(context);

    }
    public WarningLinkPhoneNumberCancel(Activity context, int style) {
        super(context, style);

    }

    /**
     * These getters return null until onCreate has inflated the layout and bound the buttons.
     */
    public Button getBtnCancel() {
        return mBtnCancel;
    }

    public Button getBtnOk() {
        return mBtnOk;
    }

    public Button getBtnPrivacy(){
        return mBtnPrivacy;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warning_find_friend_in_contacts_second);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnPrivacy = (Button) findViewById(R.id.btn_privacy);
    }
}
