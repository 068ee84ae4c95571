/*
 * Shows the members of one conversation as rows of head image and name. getView chooses a fill
 * method by conversation type, and each method resolves the name and head image in its own way.
 * Elrania members can have a search match highlighted through setMatchedStr. The two constructors
 * and the setters copy members into the adapter's own list. None of them notify the list view, so
 * the caller must call notifyDataSetChanged after changing data.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import conversation.ConversationTypeUtil;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.conversation.DTPstnSmsGroupConversationMember;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForMessage;

public class ConversationMembersAdapter extends BaseAdapter
{
	/**
	 * Owned by the adapter; callers' lists are copied in, so changing them later has no effect
	 * here.
	 */
	private ArrayList<DTConversationMember> memberList = new ArrayList<DTConversationMember>();
	private Context mContext;
	private int conversationType;
	private String matchedStr;

	public ConversationMembersAdapter(Context context)
	{
		this.mContext = context;
	}

	public ConversationMembersAdapter(Context context, ArrayList<DTConversationMember> list, int type)
	{
		this.mContext = context;
		if (null != list)
			this.memberList.addAll(list);
		this.conversationType = type;
	}
	
	public static class ViewHolder
	{
		public ImageView ivHead;
		public TextView tvName;
	}

	@Override
	public int getCount()
	{
		return this.memberList.size();
	}

	@Override
	public Object getItem(int position)
	{
		Object member = null;
		// Positions past the end give null instead of throwing.
		if (position < this.memberList.size()) {
			member = this.memberList.get(position);
		}
		return member;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// Recycles row views: the holder is stored as the tag on first inflation and reused
		// afterwards.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.group_member_item, null);
			holder = new ViewHolder();
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DTConversationMember member = memberList.get(position);
		// type 0 is a Elrania chat, type 3 a PSTN SMS chat
		if (conversationType == 0) {
			setElraniaConversationMemberState(member, holder);
		} else if (ConversationTypeUtil.isPstnSmsGroupType(conversationType)) {
			setPstnSmsGroupMemberState((DTPstnSmsGroupConversationMember)member, holder);
		} else if (conversationType == 3) {
			setPstnSmsMemberState(member, holder);
		}

		return convertView;
	}

	private void setElraniaConversationMemberState(DTConversationMember member, ViewHolder holder) {
		// The member's user id must be a decimal number, or parseLong throws.
		long userId = Long.parseLong(member.getUserId());
		String userName = ToolsForMessage.GetNameForUserId(userId);
		if (null != matchedStr && !matchedStr.isEmpty()) {
			SpannableStringBuilder style = new SpannableStringBuilder(userName);
			// The match index comes from the lowerCaseSameLength form of the name but is used as
			// an offset into the original name. For example, matchedStr "lee" found at 5 marks
			// characters 5 to 8, exclusive. Because matchedStr itself is not lowered, it must
			// already be in the same form to match.
			int index = StrUtils.lowerCaseSameLength(userName).indexOf(matchedStr);
			if (index >= 0) {
				int highlightColor = DTApplication.getInstance().getResources().getColor(R.color.blue_light);
				ForegroundColorSpan blueSpan = new ForegroundColorSpan(highlightColor);
				style.setSpan(blueSpan, index, index + matchedStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			holder.tvName.setText(style);
		} else {
			holder.tvName.setText(userName);
		}

        ContactListItemModel contactListItemModel = ContactDataMgr.getInstance().getContactListItemModelByUserId(userId);
        if(contactListItemModel != null){
            HeadImgMgr.getInstance().displayHeadImage(contactListItemModel.getContactId(), contactListItemModel.getUserId(),contactListItemModel.getSocialID(),
            		contactListItemModel.getPhotoUrl(),contactListItemModel.getContactNum(), ToolsForMessage.GetNameForUserId(userId), holder.ivHead);
        }
        else{
            HeadImgMgr.getInstance().displayHeadImage(0L, userId, 0L, null,null, ToolsForMessage.GetNameForUserId(userId), holder.ivHead);
        }

	}
	
	private void setPstnSmsGroupMemberState(DTPstnSmsGroupConversationMember member, ViewHolder holder) {
        long userId = Long.parseLong(member.getUserId());
        ContactListItemModel contactListItemModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(member.getSrcRawId());
        // Stays 0 when the member's source id matches no system contact.
        long contactId = 0;
        if(contactListItemModel != null){
            contactId = contactListItemModel.getContactId();
        }
        HeadImgMgr.getInstance().displayHeadImage(contactId, userId, holder.ivHead);
        String showName = ToolsForMessage.getConversationMemberName(conversationType, member.getConversationId(), member.getSrcRawId());
        holder.tvName.setText(showName);
    }

	private void setPstnSmsMemberState(DTConversationMember member, ViewHolder holder) {
		String userDisplayName = "";
		// Here the member's user id is looked up as a phone number in system contacts.
		ContactListItemModel contactListItemModel = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(member.getUserId());
		if(contactListItemModel != null){
            HeadImgMgr.getInstance().displayHeadImage(contactListItemModel.getContactId(),contactListItemModel.getUserId(), contactListItemModel.getSocialID(),
            		contactListItemModel.getPhotoUrl(), holder.ivHead);
            userDisplayName = contactListItemModel.getDisplayName();
        }
        else{
            // The fallback parses the user id as a number for a local head image and shows the raw
            // id as the name.
            HeadImgMgr.getInstance().displayHeadImage(Long.valueOf(member.getUserId()).longValue(), HeadImgMgr.HeaderType.Local, holder.ivHead);
            userDisplayName = member.getUserId();
        }
		holder.tvName.setText(userDisplayName);
	}

	public void setConversation(DTConversation conversation) {
		// A null conversation leaves the current members and type unchanged.
		if(null == conversation ) return;
		this.memberList.clear();
		this.memberList.addAll(conversation.getConMemberList());
		this.conversationType = conversation.getConversationType();
	}

	public void setConversationMembers(ArrayList<DTConversationMember> list)
	{
		this.memberList.clear();
		// A null or empty list clears the adapter, and the conversation type is kept.
		if (null != list && !list.isEmpty()) {
			this.memberList.addAll(list);
		}
	}

	public void setMatchedStr(String str)
	{
		this.matchedStr = str;
	}
}
