/*
 * Popup window type that declares only an invitation channel enum: phone or email.
 */
package me.elrania.app.im.dialog;

import android.widget.PopupWindow;

public class InvitePopwindow extends PopupWindow {
	
    public static enum INVITE_TYPE {
        PHONE, EMAIL
    }
	
}
