/*
 * Shows, for one contact, the caller-ID number that calls will use, and lets the user choose
 * another one. onBindActivity decides whether the row is shown and stores the contact. That
 * contact is then read when the row is clicked, so binding must happen before any click. A click
 * lists the available caller-ID numbers in an alert, marks the one saved for the contact, saves
 * the new choice under the contact's id and updates the label.
 */
package me.elrania.app.im.newprofile.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import me.elrania.app.im.call.CallUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.uikit.DTAlert;
import me.elrania.app.im.util.SharedPreferencesUtilForCallerId;
import me.elrania.app.im.util.ToolsForCallerIdSetting;

import me.elrania.app.im.tracker.EventTracker;

public class ChooseNumberView extends LinearLayout {

    private TextView mNumberChooseText;
    private ContactListItemModel mContactModel;

    public ChooseNumberView(Context context) {
        this(context, null);
    }

    public ChooseNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseNumberView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.profile_choose_phone_number_view,this);
        mNumberChooseText = (TextView) findViewById(R.id.choose_phone_number);
    }

    /**
     * Only a bound contact that passes needShowCallerId gets a click listener; otherwise the view
     * is GONE and cannot be clicked.
     */
    public void onBindActivity(ContactListItemModel contactModel) {
        mContactModel = contactModel;
        if (needShowCallerId(contactModel)) {
            // the number the call goes out with: the one saved for the contact, else the one chosen for its number or
            // the only one; when none applies, the label is formatted with "" so it still shows, without a number.
            String callerId = CallUtil.getCallerIdByContactAndPhoneNumber(contactModel.getContactNum(), contactModel);
            if (TextUtils.isEmpty(callerId)) {
                mNumberChooseText.setText(getContext().getString(R.string.profile_callerId, ""));
            } else {
                mNumberChooseText.setText(getContext().getString(R.string.profile_callerId, callerId));
            }
            setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickChooseNumber();
                }
            });
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * All four conditions must hold: the contact is not null, its id is non-zero, it has a phone
     * number, and at least one caller-ID number is available.
     */
    private boolean needShowCallerId(ContactListItemModel contactModel) {
        if (contactModel != null) {
            if (contactModel.getContactId() != 0L) {
                if (contactModel.hasPhoneNumber()) {
                    String[] numbers = ToolsForCallerIdSetting.getCallerIdList();
                    if (numbers.length > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The number list is read again on each click, so it can differ from the list checked when the
     * view was bound.
     */
    private void onClickChooseNumber() {
        final String[] numStrs = ToolsForCallerIdSetting.getCallerIdList();
        String oldValue = SharedPreferencesUtilForCallerId.getCallerIdFromContact(String.valueOf(mContactModel.getContactId()));
        Integer index = null;
        int[] drawableIds = null;
        if (!TextUtils.isEmpty(oldValue)) {
            // The loop does not stop at the first match, so if a number appears twice, the last
            // match is the one marked.
            for (int i=0;i<numStrs.length;i++) {
                if (numStrs[i].equals(oldValue)) {
                    index = Integer.valueOf(i);
                }
            }
            // When nothing is saved, or the saved number is no longer in the list, drawableIds
            // stays null and no row is marked. Otherwise only the saved row gets the icon and
            // every other entry stays 0.
            if (index != null) {
                drawableIds = new int[numStrs.length];
                drawableIds[index] = R.drawable.icon_sel;
            }
        }

        DTAlert.showCallerIdAlert(getContext(), getContext().getString(R.string.callerid_setting_select_dialog_title),
                getContext().getString(R.string.callerid_setting_select_dialog_note), numStrs, drawableIds, false, new DTAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int index) {
                        // The tracked event records whether the chosen number is a private phone
                        // or another bound number; both cases save the choice the same way.
                        if (PrivatePhoneDataMgr.getInstance().getPrivatePhoneItemForPhoneNum(numStrs[index]) != null) {
                            EventTracker.getInstance().trackEvent("callid_setting", "callerid_user_set_callerid_private_phone", null, 0L);
                        } else {
                            EventTracker.getInstance().trackEvent("callid_setting", "callerid_user_set_callerid_bind_phone", null, 0L);
                        }
                        SharedPreferencesUtilForCallerId.saveCallerIdToContact(String.valueOf(mContactModel.getContactId()), numStrs[index]);
                        mNumberChooseText.setText(getContext().getString(R.string.profile_callerId, numStrs[index]));
                    }
                },
                new OnClickListener() {
                    // The cancel handler expects DTAlert to put the dialog in the clicked view's
                    // tag.
                    @Override
                    public void onClick(View v) {
                        ((Dialog) v.getTag()).dismiss();
                    }
                });
    }
}
