package me.elrania.app.im.activity;

import android.content.DialogInterface;

import me.elrania.app.im.manager.ChatSettingMgr;

/**
 * The font size choice of a chat (normal, middle, large in list order): stored on the
 * conversation and shown on the settings row.
 */
class FontSizeItemListener implements DialogInterface.OnClickListener {

    private final MessageChatSettingActivity activity;

    FontSizeItemListener(MessageChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        float size;
        String text;
        if (which == 1) {
            size = ChatSettingMgr.SizeMiddle;
            text = activity.middleFontSizeText;
        } else if (which == 2) {
            size = ChatSettingMgr.SizeLarge;
            text = activity.largeFontSizeText;
        } else {
            size = ChatSettingMgr.SizeNormal;
            text = activity.normalFontSizeText;
        }
        activity.fontSize = size;
        activity.conversation.setSettingFontSize(size);
        activity.fontSizeText.setText(text);
        dialog.dismiss();
    }
}
