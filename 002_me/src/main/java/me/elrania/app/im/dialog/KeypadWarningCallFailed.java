/*
 * Dialog shown when a call fails, offering an invite or just an OK button, depending on the type
 * field. onCreate inflates the layout, relabels the invite button for email, and shows either the
 * OK row or the invite row, never both. Clicking invite closes the dialog first; for SMS it then
 * opens a full-screen popup at the bottom of anchorView, and for email it opens a composer to one
 * fixed address. The popup's send and cancel ids go through the same onClick.
 */
package me.elrania.app.im.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ToolsForEmail;
import me.elrania.app.im.util.ToolsForSMS;

public class KeypadWarningCallFailed extends BaseDialog implements View.OnClickListener{

	/**
	 * SMS and EMAIL show the invite row and choose the invite action; NO shows only the OK row.
	 */
	public enum Type {
		SMS, EMAIL, NO
	}

	private Button cancelButton;
	private Button inviteButton;
	private Button okButton;
	private Context context;
	private PopupWindow popupWindow;
	private View popupView;
	private LinearLayout inviteLayout;
	private LinearLayout okLayout;
	/**
	 * Body text for the SMS invite sent from the popup.
	 */
	private String inviteMessage;
	
	private Type type;
	
	/**
	 * View the SMS popup is shown against.
	 */
	private View anchorView;
	
	protected KeypadWarningCallFailed() {
		super(null, 0);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.keypad_warning_call_failed);
        cancelButton = (Button) findViewById(R.id.call_failed_cancel);
        inviteButton = (Button) findViewById(R.id.call_failed_invite);
        okButton = (Button) findViewById(R.id.call_failed_ok);
        okLayout = (LinearLayout) findViewById(R.id.linearLayout_ok);
        inviteLayout = (LinearLayout) findViewById(R.id.linearLayout_invite);
        
        // Only the email type changes the label; the SMS type keeps the text from the layout.
        if (type == Type.EMAIL) {
            inviteButton.setText(context.getResources().getString(R.string.more_invite_email));
        }  
        
        if (type == Type.NO) {
            setOkLayoutVisible(true);
        } else {
            setOkLayoutVisible(false);
        }
        
        cancelButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }
	
	/**
	 * Shows one row and sets the other to GONE, so the two rows never show together.
	 */
	private void setOkLayoutVisible(boolean isOkLayoutVisible) {
	    
	    if (isOkLayoutVisible) {
	        okLayout.setVisibility(View.VISIBLE);
	        inviteLayout.setVisibility(View.GONE);
	    } else {
            okLayout.setVisibility(View.GONE);
            inviteLayout.setVisibility(View.VISIBLE);
        }
	    
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.call_failed_invite:
			// The dialog is dismissed before the popup or email composer opens.
			dismiss();
			
			if (type == Type.SMS) {
				popupWindow = new PopupWindow(popupView,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				popupWindow.setFocusable(true);
				// Colour value 0 gives the popup a fully transparent background.
				popupWindow.setBackgroundDrawable(new ColorDrawable(0));
				popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
			} else if (type == Type.EMAIL) {
                String[] mailRecevice = new String[1];
                mailRecevice[0] = "support@mail.example";
                // The current activity from DTApplication is used as the context for the email,
                // not the stored context field.
                ToolsForEmail.sendEmailForInvite(DTApplication.getInstance().getCurrentActivity(), mailRecevice, false, false);
			}
			
			
			break;
		// These ids belong to the SMS popup; the type check keeps them from acting unless the
		// invite path, which creates popupWindow, was the SMS one.
		case R.id.keypad_dialog_invite_via_sms_send:
			if (type == Type.SMS) {
				// The recipient is left as an empty string, and inviteMessage is the body.
				ToolsForSMS.SendSMS(context, "", false, inviteMessage);
				popupWindow.dismiss();
			}
			break;
		case R.id.keypad_dialog_invite_via_sms_cancle:
			if (type == Type.SMS) {
				popupWindow.dismiss();
			}
			break;
		case R.id.call_failed_cancel:
			dismiss();
			break;
		// OK and cancel both simply close the dialog.
		case R.id.call_failed_ok:
			dismiss();
			break;
		default:
			break;
		}
	}

}
