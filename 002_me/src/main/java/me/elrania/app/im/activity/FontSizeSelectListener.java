/*
 * Maps the row picked in the default font size dialog to a size and a label. The size goes into
 * the app-wide setting and the chat settings are saved. The settings row then shows the label and
 * the dialog closes.
 */
package me.elrania.app.im.activity;

import android.content.DialogInterface;

import me.elrania.app.im.manager.ChatSettingMgr;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.SharedPreferencesUtil;

/**
 * The default chat font size choice (normal, middle, large in list order): stored for the user
 * and shown on the settings row.
 */
class FontSizeSelectListener implements DialogInterface.OnClickListener {

    private final MoreSettingsGlobalChatSettingActivity activity;

    FontSizeSelectListener(MoreSettingsGlobalChatSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        float size;
        String text;
        // Row 1 is middle and row 2 is large. Any other index, including 0 or an unexpected one,
        // falls back to normal.
        if (which == 1) {
            size = ChatSettingMgr.SizeMiddle;
            text = activity.fontSizeMiddleLabel;
        } else if (which == 2) {
            size = ChatSettingMgr.SizeLarge;
            text = activity.fontSizeLargeLabel;
        } else {
            size = ChatSettingMgr.SizeNormal;
            text = activity.fontSizeNormalLabel;
        }
        activity.fontSize = size;
        DtAppInfo.getInstance().setSettingFontSize(size);
        // Called after setSettingFontSize, so the save runs with the new size already set.
        SharedPreferencesUtil.SaveAllSettingForChat();
        activity.fontSizeText.setText(text);
        dialog.dismiss();
    }
}
