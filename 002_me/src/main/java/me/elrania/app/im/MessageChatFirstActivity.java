/*
 * Shows a tip overlay for the chat screen, with at most one of the push, more and menu tips
 * visible at the start. The first tip whose SettingsManager state is 0, checked in that order, is
 * shown. Click listeners receive the layouts they need to step on to the next tip, and the call
 * layout stays hidden.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import me.elrania.app.im.chat.ChatInfo;
import me.elrania.app.im.manager.ChatManager;
import me.elrania.app.im.manager.SettingsManager;

public class MessageChatFirstActivity extends DTActivity{
	
	/**
	 * Read from the ChatManager singleton when the activity object is constructed, before onCreate
	 * runs.
	 */
	ChatInfo chatInfo=ChatManager.getInstance().getChatInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messages_chat_pop);
		setStatusBarColor(R.color.gray_transparent);
		LinearLayout pushLayout=(LinearLayout)findViewById(R.id.pop_push_layout);
		LinearLayout callLayout=(LinearLayout)findViewById(R.id.pop_call_layout);
		LinearLayout moreLayout=(LinearLayout)findViewById(R.id.pop_more_layout);
		LinearLayout menuLayout=(LinearLayout)findViewById(R.id.pop_menu_layout);
		// All four are hidden first, so only the chosen tip shows. For example, push state 1 and
		// more state 0 show only the more tip; if all three states are nonzero, none is visible.
		pushLayout.setVisibility(View.GONE);
		callLayout.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
		menuLayout.setVisibility(View.GONE);
		if (SettingsManager.getInstance().getPushTipState()==0) {
			pushLayout.setVisibility(View.VISIBLE);
		}else if(SettingsManager.getInstance().getMoreTipState()==0){
			moreLayout.setVisibility(View.VISIBLE);
		}else if(SettingsManager.getInstance().getMenuTipState()==0){
			menuLayout.setVisibility(View.VISIBLE);
		}
		// The listeners form a chain: push gets the push and more layouts, more gets the more and
		// menu layouts, and menu gets only the activity.
		pushLayout.setOnClickListener(new MessageChatPushClickListener(this,pushLayout,moreLayout));
		moreLayout.setOnClickListener(new MessageChatCallClickListener(this, moreLayout, menuLayout));
		menuLayout.setOnClickListener(new MessageChatMenuClickListener(this));
	}

}
