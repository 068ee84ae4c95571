/*
 * Shows blocked text messages in an ExpandableListView under header strings, where each child is
 * itself a list of DtSmsToAppMessage and one row stands for that whole list. The row's sender,
 * target number and time come from the first message, and the list's size is shown in red after
 * the title. groupList and childList are matched by index, and every child list must hold at least
 * one message because the first one is read without a check. Group headers and dividers follow the
 * same rules as the blocked calls list, whose row layout this adapter reuses.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneDataMgr;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.datatype.message.DtSmsToAppMessage;
import me.syvovik.app.im.log.TZLog;

public class BlockedMessagesAdapter extends BaseExpandableListAdapter {
	private static final String TAG = "BlockedMessagesAdapter";
    /**
     * Header text per group; its size is the group count.
     */
    public List<String> groupList;      //给ExpandableListView用的组列表
    /**
     * Three levels: group, then child row, then the messages merged into that row.
     */
    public ArrayList<ArrayList<ArrayList<DtSmsToAppMessage>>> childList; //给ExpandableListView用的子列表
    private Activity activity;
    //添加构造函数，完成初始化组列表、子列表
    public BlockedMessagesAdapter(Activity activity, List<String> groupList, ArrayList<ArrayList<ArrayList<DtSmsToAppMessage>>> childList) {
    	this.activity = activity;
        this.groupList = groupList;
        this.childList = childList;
    }
    @Override
    public Object getChild(int groupPos, int childPos) {
        //获取子列表里的数据
        return childList.get(groupPos).get(childPos);
    }
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        //获取子列表Id
        return childPosition;
    }   
    @Override
    public View getChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and caches its views in a holder set as the tag; a
        // recycled row reads the holder back.
        if (convertView == null) {
        	convertView = LayoutInflater.from(activity).inflate(R.layout.blocked_calls_item_layout, null);
        	holder = new ViewHolder();
        	holder.title = (TextView) convertView.findViewById(R.id.blocked_calls_item_title);
        	holder.note = (TextView) convertView.findViewById(R.id.blocked_calls_item_note);
        	holder.getAll = (TextView) convertView.findViewById(R.id.blocked_calls_item_call);
        	holder.time = (TextView) convertView.findViewById(R.id.blocked_calls_item_time);
        	holder.deliver = (View) convertView.findViewById(R.id.blocked_calls_item_divide);
        	holder.midDeliver = convertView.findViewById(R.id.blocked_calls_item_mid_divide);
        	convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
        // The child is a whole message list; its size becomes the red count after the title.
        ArrayList<DtSmsToAppMessage> blockedMessageList = (ArrayList<DtSmsToAppMessage>)getChild(groupPos, childPos);
        TZLog.d(TAG, "getChildView, blockedMessageList size:" + blockedMessageList.size());
        // Only the first message supplies sender, target and time; an empty list throws here.
        DtSmsToAppMessage smsMsg = blockedMessageList.get(0);
        String num = smsMsg.getFromNumber();
        String destNum = smsMsg.getTargetNumber();
        String formatedNum = DtUtil.getFormatedPrivatePhoneNumber(num);
        // The layout's call view is reused as a "get all" button, and its text is set on every
        // bind.
        holder.getAll.setText(R.string.blocked_messages_get_all);
        String titleText;
        if("99999999999".equals(num)){//Unknown number report for interception
        	// An unknown sender gets a fixed title and an invisible "get all" button that still
        	// keeps its space.
        	titleText = activity.getString(R.string.unknown_phone_number);
            holder.getAll.setVisibility(View.INVISIBLE);
        }else{
            // Shown first so that a button hidden on a recycled row comes back.
            holder.getAll.setVisibility(View.VISIBLE);
        	ContactListItemModel contact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(num);
            // A matching system contact replaces the number with its display name, and the
            // formatted number is added in brackets when the contact has more than one phone.
            if (null != contact) {
                int directoryId = contact.getPhoneCount();
                if (directoryId > 1) {
                    formatedNum = contact.getDisplayName() + " (" + formatedNum + ")";
                } else {
                    formatedNum = contact.getDisplayName();
                }
            }
            titleText = activity.getString(R.string.blocked_call_from) + ": " + formatedNum;
        }
        // The title is HTML-escaped so characters such as < or & show literally, then the count is
        // appended as red markup: a title T with 3 messages renders as "T (3)" with " (3)" in red.
        holder.title.setText(Html.fromHtml(TextUtils.htmlEncode(titleText)+
        		String.format("<font color=\"#ff0000\">%s</font>", " (" + blockedMessageList.size() + ")")));
        // The receiving private number is formatted and followed by whatever findDisplayInMap
        // returns for it.
        String toNum = DtUtil.getFormatedPrivatePhoneNumber(destNum) + 
				PrivatePhoneDataMgr.getInstance().findDisplayInMap(destNum);
		holder.note.setText(activity.getString(R.string.blocked_call_to) + ": " + toNum);
        holder.time.setText(ToolsForTime.timeFormatLocale(smsMsg.getMsgTime()));
        //组内最后一项显示底部分割线，其余显示中间分割线
        if (childPos == getChildrenCount(groupPos)-1) {
        	holder.deliver.setVisibility(View.VISIBLE);
            holder.midDeliver.setVisibility(View.GONE);
		}else {
			holder.deliver.setVisibility(View.GONE);
			holder.midDeliver.setVisibility(View.VISIBLE);
		}
        return convertView;
    }

    /*获取某个父项的子项数目*/
    @Override
    public int getChildrenCount(int groupPos) {
    	// Counts child rows, that is message lists, not individual messages.
    	return childList.get(groupPos).size();
    }
    /*获取指定组的数据*/
    @Override
    public Object getGroup(int groupPos) {
        return groupList.get(groupPos);
    }

    /*获得父项数量*/
    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        //获取父项id
        return groupPosition;
    }
    @Override
    public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group headers are inflated fresh on every call and ignore convertView.
        convertView = LayoutInflater.from(activity).inflate(R.layout.blocked_calls_item_category_layout, null);
        TextView time = (TextView)convertView.findViewById(R.id.blocked_calls_category_time);
        ImageView icon = (ImageView)convertView.findViewById(R.id.blocked_calls_category_icon);
        String cellType = (String)getGroup(groupPos);
        time.setText(cellType);
        // An expanded group shows the down arrow.
        icon.setImageResource(isExpanded?R.drawable.icon_devider_arrow_down:R.drawable.icon_devider_arrow_up);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        //是否稳定，如果给true，那么此应该重写getGroupId和getChildId方法返回ID
        return true;
    }
    /*每个子项是否可被点击*/
    @Override
    public boolean isChildSelectable(int groupPos, int childPos) {
        return true;
    }
    /**
     * Views of one child row, kept as the row's tag between binds.
     */
    public class ViewHolder{
    	TextView title;
    	TextView note;
    	TextView getAll;
    	TextView time;
    	View deliver;
    	View midDeliver;
    }
}
