/*
 * Asks for a contact name with a text field and cancel and continue buttons. Cancel dismisses the
 * dialog, while the continue button and the field are exposed for the caller to wire up. Both
 * getters return null until onCreate has run. showSoftInput posts a message that the handler later
 * turns into showing the input method for the owning activity.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.ToolsForAll;

public class ContactsAddName extends SuperDialog implements View.OnClickListener {

	private Button mCancelButton = null;
	private Button mContinueButton = null;
	private EditText mNameEditText = null;
	private Activity mActivity = null;
    private final int SHOW_SOFTINPUT= 1;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the dialog, and messages run on a later pass of that looper.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == SHOW_SOFTINPUT) {
                // 软键盘向上移动
                Activity activity = getActivity(ContactsAddName.this);
                ToolsForAll.ShowInputMethod(activity);
            }
        }
    };
    
    /**
     * Returns the activity passed to the constructor, which the handler uses to show the keyboard.
     */
    public static Activity getActivity(ContactsAddName dialog) {
        return dialog.mActivity;
    }
    
	public ContactsAddName(Activity activity, int theme) {
		super(activity, theme);
		this.mActivity = activity;
	}
	
	/**
	 * The dialog sets no listener on this button; the caller must add one after onCreate.
	 */
	public Button getContinueButton() {
		return mContinueButton;
	}
	
	public EditText getNameEditText() {
		return mNameEditText;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_warning_add_name);
		
		mNameEditText = (EditText) this.findViewById(R.id.add_name_et);
		mCancelButton = (Button) this.findViewById(R.id.add_name_cancel);
		mContinueButton = (Button) this.findViewById(R.id.add_name_continue);
		
		mCancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add_name_cancel) {
			dismiss();
		}		
	}
	
	/**
	 * Sends the show request through the handler instead of calling it directly, so it runs after
	 * the current message finishes.
	 */
	public void showSoftInput()
	{
		Message msg = Message.obtain();
		msg.what = SHOW_SOFTINPUT;
		m_handler.sendMessage(msg);
	}
}
