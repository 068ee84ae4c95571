/*
 * Shows one "read by" row for an in-app broadcast: the reader's display name and the read time
 * without the year. It also provides a reply link that closes the hosting Activity. The link then
 * asks ChatMgr to open a chat with that reader, passing the user id as a string and the id of the
 * current conversation. All content is fixed in the constructor from the DTBroadcastReadUserInfo
 * passed in.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.message.DTBroadcastReadUserInfo;

public class ChatInAppBroadcastReadUserView extends FrameLayout {

	DTBroadcastReadUserInfo dtInfo;
	TextView tvReadUser;
	TextView tvReply;
	/**
	 * info must not be null; initView reads it before the constructor returns.
	 */
	public ChatInAppBroadcastReadUserView(Context context,DTBroadcastReadUserInfo info) {
		super(context);
		dtInfo=info;
		initView(context);
	}
	
	private void initView(Context context){
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.chat_inapp_broadcast_read_view,this);
		tvReadUser=(TextView) view.findViewById(R.id.tv_user_read);
		tvReply=(TextView)view.findViewById(R.id.tv_reply);
		String date =ToolsForTime.getTimeWithoutYear(dtInfo.readTime);
		// A contact model must exist for this user id, since its display name goes straight into
		// the read-by string.
		ContactListItemModel contactItem= ContactDataMgr.getInstance().getContactListItemModelByUserId(dtInfo.userId);
		tvReadUser.setText(context.getString(R.string.chat_broadcast_user_read, contactItem.getDisplayName(),date));
		tvReply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The view must be created with an Activity context; the cast fails otherwise.
				Activity context = (Activity) getContext();
				context.finish();
				DTConversation conversation = ChatMgr.getInstance().getCurrentConversation();
				ChatMgr.getInstance().chanageViewToChatForGroupItemName(String.valueOf(dtInfo.userId), context, conversation.getConversationId()); 
			}
		});
		
	}
	

}
