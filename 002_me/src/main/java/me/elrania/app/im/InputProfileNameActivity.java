/*
 * Collects the user's full name during onboarding. On continue it saves the name to the profile,
 * queues a contact sync, clears the pending-activation flag and code, and adds the user from the
 * extras as a friend before finishing. onCreate reads the extras; applyStoredLanguage then binds
 * views, schedules the keyboard and keeps the continue button's color in step with the text. The
 * color only signals: onContinueClicked saves whatever trimmed text is present, including an empty
 * string.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.database.ContactDataLoader;
import me.syvovik.app.im.datatype.DTUserItem;
import me.elrania.app.im.invite.FriendRequestQuota;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.ProfileManager;
import me.elrania.app.im.manager.UserManager;
import me.elrania.app.im.task.ContactSyncTask;
import me.elrania.app.im.util.CreditsUtil;

/**
 * Name-entry step. It reads the "userId", "elraniaId" and "userName" extras, which default to 0,
 * 0 and null.
 */
public class InputProfileNameActivity extends DTActivity implements View.OnClickListener {
    private LinearLayout nameContinueLayout;
    EditText nameEditText;
    private String userName;
    Button continueButton;
    /**
     * Used only to show the keyboard 300 ms after the views are bound.
     */
    Handler handler = new Handler();
    private long userId = 0;
    private long elraniaId = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent=getIntent();
        userId = intent.getLongExtra("userId", 0);
        elraniaId = intent.getLongExtra("elraniaId", 0);
        userName = intent.getStringExtra("userName");
        
        DTLog.d("InputProfileNameActivity", "onCreate userId=" + userId);
        setContentView(R.layout.welcome_input_myname);
        applyStoredLanguage();
    }
    
    private void applyStoredLanguage() {
        nameContinueLayout = (LinearLayout) findViewById(R.id.input_myname_continue);
        nameEditText = (EditText) findViewById(R.id.welcome_myname_et);
        continueButton = (Button) findViewById(R.id.input_myname_continue_btn);
        showKeyboardDelayed(nameEditText);
        // Starts gray; afterTextChanged turns it blue once the trimmed text is non-empty and gray
        // again when it is empty.
        continueButton.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
        
        nameContinueLayout.setOnClickListener(this);
        
        nameEditText.addTextChangedListener(new TextWatcher(){
				
			@Override
			public void afterTextChanged(Editable arg0) {
				
				String name = nameEditText.getText().toString().trim();
				// trim() never returns null, so only the emptiness test decides the color.
				if( name != null && !name.isEmpty() ){
					InputProfileNameActivity.this.continueButton.setTextColor(InputProfileNameActivity.this.getResources().getColor(
							R.color.btn_top_blue_text_color));
				} else {
					InputProfileNameActivity.this.continueButton.setTextColor(InputProfileNameActivity.this.getResources().getColor(
							R.color.btn_top_blue_gray_text_color));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
	});
    }
    
    public void showKeyboardDelayed(final EditText view) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Looks up the input method service inside the delayed run and asks it to show the
                // keyboard for the given field, with no flags.
                final InputMethodManager imm = (InputMethodManager) InputProfileNameActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        }, 300);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.input_myname_continue) {
            onContinueClicked();
        } 
    }

    /**
     * Only the continue layout triggers this. The profile is saved before the sync task is queued,
     * and each activation change is saved right after it is made.
     */
    private void onContinueClicked() {
    	DTLog.d("InputProfileNameActivity", "onClickContinueButton ");
    	
    	AnalyticsTracker.getInstance().trackEvent("friend", "input_name_contiue_preactivated", null, 0);
    	
        ProfileManager.getMyProfile().setFullName(nameEditText.getText().toString().trim());
    ContactDataLoader.saveProfile(ProfileManager.getMyProfile());
    
    ContactSyncTask task = new ContactSyncTask();
    DTApplication.getInstance().getTaskManager().addTask(task);
    
    UserManager.getInstance().setActivationPending(false);
    CreditsUtil.saveUserState();
    UserManager.getInstance().setActivationCode("");
    CreditsUtil.saveActivationState();
    
    // add this user as friend
    FriendRequestQuota.setFriendFlag(String.valueOf(userId), true);
    // With missing extras this adds a user item with ids 0 and a null name.
    FriendRequestQuota.addFriend(new DTUserItem(userId, elraniaId, userName));
    
    AnalyticsTracker.getInstance().trackEvent("friend", "auto_add_frined", null, 0);
    
    finish();
    }
    
    /**
     * Back sends the whole task to the background instead of closing this step; super.onKeyDown is
     * never called and every key returns false.
     */
    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        } 
        return false;
    }
}
