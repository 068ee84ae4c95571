/*
 * Edits a group name that comes in the "groupName" extra and sends it back to the caller as the
 * activity result. A TextWatcher checks every edit with SpecialCharacterUtil and replaces
 * offending text. It also turns the save control on or off depending on whether the trimmed text
 * is empty. Cancel gives RESULT_CANCELED. A save that ToolsForGroupName.showEdit accepts either
 * just finishes, when the name is unchanged, or returns RESULT_OK with the name from
 * ToolsForGroupName.getName. mHandler delays keyboard display so the window can settle first.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.DialogListener;
import me.elrania.app.im.util.SpecialCharacterUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.util.ToolsForGroupName;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class ContactGroupEditNameActivity extends DTActivity implements OnClickListener{
	private static final String tag = "ContactGroupEditNameActivity";
	private EditText mGroupEditNameEditText;
	private Button mCancelBtn;
	private Button mSaveBtn;
	private String mStrGroupName;
	/**
	 * 传入的群名称 编辑完保存后，如果跟传入的群名一样，直接返回
	 */
	public String initGroupName;
	private LinearLayout mSaveLayout;
	public static final String INTENT_GROUP_NAME = "groupName";

	private LinearLayout mClearInput;
	
	/**
	 * Created when the activity is constructed on the main thread, so its delayed Runnables run on
	 * the UI thread.
	 */
	private Handler mHandler = new Handler();
	private final int SHOW_INPUT_METHOD = 1;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_contacts_elrania_groups_editname);
		EventTracker.getInstance().trackScreen(tag);
		getIntentData();
		init();
	}
	
	private void getIntentData(){
		mStrGroupName = getIntent().getStringExtra(INTENT_GROUP_NAME);
		// Defaulting to "" keeps the later length() and equals() calls on this value and
		// initGroupName from throwing when the extra is absent.
		if(mStrGroupName == null){
			mStrGroupName = "";
		}
		initGroupName = mStrGroupName;
		TZLog.i(tag, "ContactGroupEditNameActivity.mStrGroupName="+mStrGroupName);
	}
	
	
	private void init(){
		mGroupEditNameEditText = (EditText)findViewById(R.id.et_input_groupname);
		
		mGroupEditNameEditText.addTextChangedListener(new TextWatcher() {
			@Override 
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) 
			{
				// Trimmed before the checks, so leading and trailing spaces neither show the clear
				// button nor count toward the 64 limit.
				String str = charSequence.toString().trim();
				mClearInput.setVisibility(str.length() > 0 ? View.VISIBLE : View.GONE);
				if(SpecialCharacterUtil.isContainsSpecialCharacters(str) || SpecialCharacterUtil.isGreatThanNumbyte(str,64))
				{
					// When the warning dialog closes, the window switches to pan mode and the
					// keyboard is reopened after 200 ms.
					DialogListener cancelListener = new DialogListener()
					{
						public void onCloseClick()
						{
							ContactGroupEditNameActivity.this.getWindow().setSoftInputMode(  
						            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
							mHandler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									ToolsForAll.ShowInputMethod(ContactGroupEditNameActivity.this);
									
								}
							}, 200);
						}
					};
					// start and count locate the characters just inserted, so the helper can build
					// a replacement from them.
					String toShow = SpecialCharacterUtil.CheckIsContainsSpecialCharactersAndGreatThanNum(str, ContactGroupEditNameActivity.this, cancelListener,start,count);
					TZLog.d(tag, "onTextChanged...str="+charSequence.toString() + "; toShow="+toShow);
					// setText fires this watcher again. The nested pass skips this block only if
					// toShow passes both checks.
					mGroupEditNameEditText.setText(toShow);
					// The cursor goes to the end of the trimmed text; for "ab " that is position
					// 2, not 3.
					mGroupEditNameEditText.setSelection(mGroupEditNameEditText.getText().toString().trim().length());
				}
			} 

			@Override 
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) 
			{ 
				
			} 
			
			@Override 
			public void afterTextChanged(Editable editable) 
			{
				
				// Clearing the listener makes taps on the save area, and the Enter key's
				// performClick, do nothing while the name is blank.
				if("".equals(editable.toString().trim())){//edit group name's value
					mSaveBtn.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
					mSaveLayout.setOnClickListener(null);
				}else{
					mSaveBtn.setTextColor(getResources().getColor(R.color.white));
					mSaveLayout.setOnClickListener(ContactGroupEditNameActivity.this);
				}
			}
		});

		
		mGroupEditNameEditText.setOnKeyListener(new OnKeyListener() {       
			@Override
			public boolean onKey(View v, int i, KeyEvent keyEvent)
			{
        	    // Enter is consumed on both down and up so no line break reaches the field, but
        	    // only the down event triggers a save, so one press saves once.
        	    if(i==KeyEvent.KEYCODE_ENTER)
        	    {
		    	    if(keyEvent.getAction() == KeyEvent.ACTION_DOWN)
		    	    {
		    	    	mSaveLayout.performClick();
		        	}
        	    	return true;
        	    }
        	    return false;
        	}
        });
		
		mCancelBtn = (Button)findViewById(R.id.group_editname_cancel);
		mCancelBtn.setOnClickListener(this);
		
		mSaveBtn = (Button)findViewById(R.id.group_editname_save);
		
		mSaveLayout=(LinearLayout)findViewById(R.id.group_chat_save);
		// This unconditional listener is replaced by afterTextChanged once setText below runs.
		mSaveLayout.setOnClickListener(this);
		
		mClearInput = (LinearLayout)findViewById(R.id.et_group_et_name_clear);
		mClearInput.setOnClickListener(this);
		
		// This fires the TextWatcher, so it must follow the lookups of mSaveBtn, mSaveLayout and
		// mClearInput, which the watcher uses.
		mGroupEditNameEditText.setText(mStrGroupName);
		mClearInput.setVisibility( mStrGroupName.length() > 0 ? View.VISIBLE : View.GONE);
		
		showInputKeyboard(mGroupEditNameEditText);
		
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.group_editname_cancel){
			this.setResult(RESULT_CANCELED);
			finish();
		}else if(id == R.id.group_editname_save || id == R.id.group_chat_save){
			String name = mGroupEditNameEditText.getText().toString().trim();
			if(ToolsForGroupName.showEdit(name, ContactGroupEditNameActivity.this)){
				// initGroupName is untrimmed, so an incoming "Team " edited to "Team" counts as
				// changed and is returned.
				if(initGroupName.equals(name)){
					// Finishing without setResult leaves the default RESULT_CANCELED, so the
					// caller treats an unchanged name like a cancel.
					finish();
				}else{
					ToolsForAll.CollapseSoftInputMethod(
							ContactGroupEditNameActivity.this, 
							mGroupEditNameEditText);
					
					Intent intent = new Intent();
					intent.putExtra(INTENT_GROUP_NAME, ToolsForGroupName.getName(name));
					this.setResult(RESULT_OK, intent);
					finish();
				}
			}
		} else if (id == R.id.et_group_et_name_clear){
			if(mGroupEditNameEditText != null){
				mGroupEditNameEditText.setText("");
			}
		}
	}
	
	public void showInputKeyboard(EditText edit){
		final EditText et = edit;
		// A 300 ms delay before showing the keyboard, taking focus and moving the cursor to the
		// end of the trimmed text.
		mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						ToolsForAll.ShowInputMethod(ContactGroupEditNameActivity.this);
						et.requestFocus();
						et.setSelection(et.getText().toString().trim().length());
					}
				}, 300);
	}
}
