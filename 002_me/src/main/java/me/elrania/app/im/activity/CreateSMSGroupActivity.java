/*
 * Confirms a new hybrid group that arrives as a serialized "GROUP_MODEL" extra, showing a tip, the
 * member count and the member list. Group type 7 gets the SMS-group tip; any other type gets the
 * broadcast icon, tip and titles. The inner adapter reads the group's sub-user list on every call,
 * so the list always reflects that one object. Yes finishes this screen and opens
 * CreateGroupActivity with the group id as "conversation_id"; No only finishes.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.group.HybridGroup;
import me.elrania.app.im.group.HybridGroupMember;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.ContactDataMgr;

public class CreateSMSGroupActivity extends DTActivity {

    ListView memberListView;
    HybridGroup group;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_sms_group);
        Intent intent = getIntent();
        group = (HybridGroup) intent.getSerializableExtra("GROUP_MODEL");
        initViews();
    }

    /**
     * Each method reads group.getSubUserList() directly, so the adapter needs a non-null group;
     * initViews creates it only in that case.
     */
    class MemberListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return group.getSubUserList().size();
        }

        @Override
        public Object getItem(int position) {
            return group.getSubUserList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MemberViewHolder holder;
            // Rows are inflated once and reused, with their child views cached in a holder stored
            // as the row's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(CreateSMSGroupActivity.this).inflate(
                        R.layout.contacts_elrania_groups_edit_item, null);
                holder = new MemberViewHolder();
                holder.photoView = (ImageView) convertView.findViewById(R.id.groups_edit_item_photo);
                holder.nameView = (TextView) convertView.findViewById(R.id.groups_edit_item_name);
                holder.inviterNameView = (TextView) convertView.findViewById(R.id.groups_edit_item_inviter_name);
                convertView.setTag(holder);
            } else {
                holder = (MemberViewHolder) convertView.getTag();
            }
            ContactListItemModel model = group.getSubUserList().get(position);
            // Stays 0 when no system contact matches the member's raw id.
            long contactId = 0;
            // The cast expects every entry of the sub-user list to be a HybridGroupMember; any
            // other type throws ClassCastException.
            HybridGroupMember hybridGroupMember = (HybridGroupMember) model;
            ContactListItemModel contact = ContactDataMgr.getInstance().getSystemContactByPhoneNumber(hybridGroupMember.getRawId());
            if (contact != null) {
                contactId = contact.getContactId();
            }
            HeadImgMgr.getInstance().displayHeadImage(contactId, model.getUserId(), 0, null, hybridGroupMember.getRawId(),
                    hybridGroupMember.getContactNameForUI(), holder.photoView);
            // The inviter name is hidden on every row here.
            holder.inviterNameView.setVisibility(View.GONE);
            holder.nameView.setText(model.getDisplayName());
            return convertView;
        }
    }

    private static class MemberViewHolder {
        ImageView photoView;
        TextView nameView;
        TextView inviterNameView;
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tv_title);
        ImageView iconView = (ImageView) findViewById(R.id.iv_group_icon);
        TextView tipView = (TextView) findViewById(R.id.tv_create_tip);
        TextView subTitleView = (TextView) findViewById(R.id.tv_member_title);
        TextView countView = (TextView) findViewById(R.id.tv_member_count);
        memberListView = (ListView) findViewById(R.id.listview);
        // If the extra is missing, no texts change and the list gets no adapter.
        if (group != null) {
            if(group.getGroupType() == 7) {
                //sms group
                tipView.setText(getString(R.string.group_create_tip, group.getSubUserList().size()));
            } else  {
                //broadcast
                iconView.setImageResource(R.drawable.icon_broadcast_sms);
                tipView.setText(getString(R.string.broadcast_create_tip, group.getSubUserList().size()));
                subTitleView.setText(R.string.recipients);
                titleView.setText(R.string.sms_group_create_title);
            }
            
            // For example, three members show as "(3)".
            countView.setText(String.format("(%d)", group.getSubUserList().size()));
            MemberListAdapter adapter = new MemberListAdapter();
            memberListView.setAdapter(adapter);
            memberListView.setClickable(false);
        }
    }

    /**
     * Takes a View, the signature Android uses for click handlers named in layout XML. The call to
     * finish comes first, and the pending transition applies to that exit. A null group would
     * throw here.
     */
    public void onClickYes(View view) {
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_down_out);
        Intent intent = new Intent(this, CreateGroupActivity.class);
        intent.putExtra("conversation_id", group.getGroupId());
        startActivity(intent);

    }

    public void onClickNo(View view) {
        this.finish();
        // Keeps the screen beneath in place while this one slides down out.
        overridePendingTransition(R.anim.base_slide_remain, R.anim.push_down_out);
    }

}
