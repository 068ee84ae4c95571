/*
 * Shows an incoming-message alert over the lock screen. It turns off the keyguard, takes a screen
 * wake lock shared by every instance and vibrates, then fills the layout from the launching
 * intent's extras. The user can close it, send a typed text reply to the same conversation, or
 * open the full group or one-to-one chat; the last two also close the dialog. onDestroy undoes
 * what onCreate set up: it releases this instance's wake-lock count and re-enables the keyguard,
 * so the two must stay paired.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import me.elrania.app.im.manager.ChatManager;
import me.elrania.app.im.manager.MessageBuilder;
import me.elrania.app.im.util.SpannableTextUtil;

public class DialogActivity extends Activity implements View.OnClickListener {
	
	private Button sendButton;
	private Button chatButton;
	private ImageView closeImage;
	private TextView contentText;
	private TextView fromText;
	private EditText inputEdit;
	
	/**
	 * Filled from the "name" and "isgroup" extras in onCreate; isGroup chooses which chat to open
	 * and how the reply is built.
	 */
	String senderName;
	boolean isGroup;
	/**
	 * Per instance, so each dialog's reply or chat goes to the conversation it was created for.
	 */
	private String conversationId;
	
	/**
	 * Created and disabled in onCreate, re-enabled in onDestroy.
	 */
	KeyguardManager.KeyguardLock keyguardLock;
	/**
	 * Static, so every open dialog adds counts to one lock; it goes back to null only when no
	 * count is held.
	 */
	static PowerManager.WakeLock wakeLock = null;//keep the screen on
	
	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        //get lock off
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The lock is tagged with this activity's class name.
        keyguardLock = km.newKeyguardLock(getLocalClassName());
        keyguardLock.disableKeyguard();  //get lock off
        acquireWakeLock();//keep phone on
        
        Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates once for 300 ms each time a dialog is created.
        vibrator.vibrate(300);
        
        setContentView(R.layout.lock_dialog);
        // Must follow setContentView, because findViewById looks up the layout that was just
        // inflated and the listener calls need real views.
        bindViews();
        
        Bundle bundle = this.getIntent().getExtras();
        // getInt returns 0 when the "type" extra is absent, and 0 matches no case below.
        int type = bundle.getInt("type");
        senderName = bundle.getString("name");
        String content = bundle.getString("content");
        conversationId = bundle.getString("conid");
        isGroup = bundle.getBoolean("isgroup");
        System.out.println(conversationId);
    
        fromText.setText(senderName);
        
        // Codes with no case here, such as 0 or 4, leave contentText as the layout defines it.
        switch(type) 
        {
        case 1: // text
        	// Plain text is the fallback when content is null or cannot be turned into a
        	// spannable.
        	if (!showSpannableContent(content)) {
                contentText.setText(content);
            }
        	break;
        case 2: // photo
        	contentText.setText(senderName + " sent you a photo ");
        	break;
        case 3: // location
        	contentText.setText(senderName + "  shared location with you ");
        	break;
        case 6: // video
        	contentText.setText(senderName + " sent you a vedio ");
        	break;
        case 5: // contact
        	contentText.setText(senderName + " sent you a contact ");
        	break;
        }
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("onDestroy");
        // Gives back this instance's count; another dialog that is still open keeps the shared
        // lock held.
        releaseWakeLock();//release wakelock
        keyguardLock.reenableKeyguard();//reset
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    private void acquireWakeLock() {
        // Creates the lock only when none exists; each dialog adds one count to the shared,
        // reference-counted lock.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);        
            // SCREEN_DIM keeps the screen on at low brightness, and ACQUIRE_CAUSES_WAKEUP turns
            // the screen on at the moment the lock is acquired.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                        |PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTimer");
        }        
        wakeLock.acquire();                
    }
    
    private void releaseWakeLock() {
        // The field is cleared only once the last count is released, so the next acquireWakeLock
        // creates a fresh lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            if (!wakeLock.isHeld()) {
                wakeLock = null;
            }
        }
    }

    /**
     * The three controls report to this activity's onClick; the two text views and the input field
     * are only stored.
     */
    private void bindViews() {
        sendButton = (Button)findViewById(R.id.LockDialogSendButton);
        sendButton.setOnClickListener(this);
        
        closeImage = (ImageView)findViewById(R.id.Lock_Clos_image);
        closeImage.setOnClickListener(this);

        chatButton = (Button)findViewById(R.id.LockDialogChatButton);
        chatButton.setOnClickListener(this);
        
        contentText = (TextView)findViewById(R.id.Lock_content_textview);
        fromText = (TextView)findViewById(R.id.Lock_from_textview);
        inputEdit = (EditText)findViewById(R.id.InputEditText);
    }

    public void onClick(View v) {
        switch (v.getId()) 
        {
        case R.id.Lock_Clos_image:
        	finish();
        	break;
        		
        case R.id.LockDialogSendButton:
        	String messge = inputEdit.getText().toString();
        	// An empty field does nothing and the dialog stays open; text made only of spaces is
        	// still sent.
        	if (!messge.equals("")) {
        		ChatManager.getInstance().sendMessage(MessageBuilder.buildTextMessage(messge, isGroup, conversationId));
        		finish();
        	}
            break;
            
        case R.id.LockDialogChatButton:
        	ChatManager chatManager = ChatManager.getInstance();	  
        	// Both paths pass this activity to the chat manager and then finish, so the alert does
        	// not stay behind the chat.
        	if(isGroup){
        		chatManager.openGroupChat(conversationId, DialogActivity.this);
        	}else{
        		chatManager.openChat(conversationId, DialogActivity.this);
        	}
            finish();
            break;
        } 
		
	}

    /**
     * Returns true only when content is non-null and SpannableTextUtil gives back a non-null
     * result; on false, contentText is left as it was for the caller to fill.
     */
    public boolean showSpannableContent(String content) {
        boolean isShow = false;
        if (content != null) {
            SpannableString content1 = SpannableTextUtil.toSpannable(this, content);
            if (content1 != null) {      
                contentText.setText(content1);
                isShow = true;
            }  
        }
       return isShow;
    }

}
