package me.elrania.app.im.activity;

import android.widget.CompoundButton;

/**
 * The group owner's "apply to all members" toggle for the chat background: stores the choice on
 * the group ("1" on, "0" off) and, when turned on, uploads the current background for the
 * members.
 */
class ApplyToMemberCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final MessageChatSettingActivity activity;

    ApplyToMemberCheckListener(MessageChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setToggleChecked(activity.applyToGroupMemberToggle, isChecked);
        if (activity.groupModel == null) {
            return;
        }
        activity.groupModel.setApplyToAllMemberFlag(isChecked ? "1" : "0");
        if (isChecked) {
            activity.uploadCurrentBackground();
        }
    }
}
