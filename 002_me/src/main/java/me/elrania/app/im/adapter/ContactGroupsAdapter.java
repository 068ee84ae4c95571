/*
 * Shows the groups as rows from the adapter's own copy of the group list. resetData empties that
 * copy and refills it, and the constructor fills it the same way. getView binds a row from the
 * group at the position and loads its head image. It also sets a click listener that starts the
 * group edit page, passing the group and whether the user owns it. Item ids are group ids, not
 * positions.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.activity.ContactGroupEditActivity;
import me.elrania.app.im.core.databinding.ContactsElraniaGroupsItemBinding;
import me.elrania.app.im.entity.GroupModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.DtAppInfo;

/**
 * The user's groups: photo, name and member count per row. A tap opens the group's page.
 */
public class ContactGroupsAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Never replaced, only cleared and refilled, so later changes to the caller's list do not show
     * here.
     */
    private final List<GroupModel> groupList = new ArrayList<GroupModel>();

    public ContactGroupsAdapter(Activity activity, List<GroupModel> groupList) {
        this.activity = activity;
        // A null list leaves the adapter empty.
        resetData(groupList);
    }

    /**
     * Takes a copy of the list; the caller refreshes the view.
     */
    public void resetData(List<GroupModel> list) {
        // Clearing first makes a repeated call replace the rows instead of appending to them.
        groupList.clear();
        if (list != null) {
            groupList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return groupList.size();
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return groupList.get(position).getGroupId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is bound again instead of being inflated anew.
        ContactsElraniaGroupsItemBinding binding = convertView == null
                ? ContactsElraniaGroupsItemBinding.inflate(LayoutInflater.from(activity), parent, false)
                : ContactsElraniaGroupsItemBinding.bind(convertView);
        final GroupModel group = groupList.get(position);
        binding.groupName.setText(group.getGroupName());
        // A count of 12 shows as "(12)".
        binding.groupChildNum.setText("(" + group.getUserCount() + ")");
        // These three parts are hidden on every bind, so a recycled row never shows them.
        binding.groupRightLayout.setVisibility(View.GONE);
        binding.groupNewUserInvite.setVisibility(View.GONE);
        binding.tvBroadcast.setVisibility(View.GONE);
        HeadImgMgr.getInstance().displayGroupHeadImage(group.getGroupId(), HeadImgMgr.HeaderType.Elrania,
                binding.groupPhoto, group.getGroupName());
        // A new listener is set on each bind, so a recycled row opens the group it now shows,
        // captured in the final local.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ContactGroupEditActivity.class);
                intent.putExtra("GroupModel", group);
                // True only when the group's owner id equals the user's own id as a long.
                intent.putExtra("isGroupOwner", group.getGroupOwnerId() == DtAppInfo.getInstance().getMyUserIdAsLong());
                activity.startActivity(intent);
            }
        });
        return binding.getRoot();
    }
}
