/*
 * Turns a list of feedback groups, each holding child issue items, into the two row kinds of an
 * Android expandable list. Group rows show the group name, which is hidden when it equals the
 * title of the group's first child. Child rows show the issue title, plus a thin line divider
 * under every child but the last, which gets a block divider instead. Both row kinds reuse
 * recycled views through holder objects kept in the view tag, so inflation and view lookups happen
 * once per row view. The adapter keeps the list it is given and reads it on every call.
 */
package me.elrania.app.im.mvp.modules.more.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.mvp.modules.more.feedback.bean.FeedbackGroupItem;
import me.syvovik.app.im.log.TZLog;

/**
 * this is the  adapter used for change data into view
 */

public class FeedbackExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Caches the title and both dividers of a child row, so a recycled row needs no new
     * findViewById calls; only the enclosing adapter creates it.
     */
    public static class ChildViewHolder {
        private View rectDividView = null;
        private View lineDividView = null;
        private TextView childTitle = null;

        private ChildViewHolder() {
        }

        public TextView getChildTitle() {
            return childTitle;
        }

        public View getLineDividView() {
            return lineDividView;
        }

        public View getRectDividView() {
            return rectDividView;
        }

        public void setChildTitle(TextView childTitle) {
            this.childTitle = childTitle;
        }

        public void setLineDividView(View lineDividView) {
            this.lineDividView = lineDividView;
        }

        public void setRectDividView(View rectDividView) {
            this.rectDividView = rectDividView;
        }
    }


    /**
     * Caches the title view of a group row; it is stored as the row's tag in the same way as the
     * child holder.
     */
    public static class GroupViewHolder {
        public TextView groupTitle = null;

        private GroupViewHolder() {
        }
    }

    private static final  String TAG = "FeedbackExpandableListViewAdapter";
    /**
     * Group and child positions from the list view index straight into this list and each group's
     * child list.
     */
    private List<FeedbackGroupItem> groupListData;

    public FeedbackExpandableListViewAdapter(List<FeedbackGroupItem> groupListData) {
        this.groupListData = groupListData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupListData.get(groupPosition).getChildItemList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FeedbackExpandableListViewAdapter.ChildViewHolder childListViewHolder = null;
        if (convertView == null) {
            // Inflates only when there is no recycled row; attachToRoot is false because the list
            // view attaches the row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_issues_child_item, parent, false);
            childListViewHolder = new FeedbackExpandableListViewAdapter.ChildViewHolder();
            childListViewHolder.setChildTitle((TextView) convertView.findViewById(R.id.childe_irem_title));
            childListViewHolder.setLineDividView(convertView.findViewById(R.id.childe_item_dividline));
            childListViewHolder.setRectDividView(convertView.findViewById(R.id.group_divide_layout));
            convertView.setTag(childListViewHolder);
        } else {
            // A recycled row already carries the holder set on it at inflation, so the cast holds
            // as long as only this method fills child rows.
            childListViewHolder = (FeedbackExpandableListViewAdapter.ChildViewHolder) convertView.getTag();
        }

        // For a group with 3 children, position 2 equals 3 - 1 and shows the block divider, while
        // positions 0 and 1 show the line. Both branches set both views because a recycled row
        // keeps its old visibility.
        if (childPosition == groupListData.get(groupPosition).getChildItemList().size() - 1) {
            childListViewHolder.getLineDividView().setVisibility(View.GONE);
            childListViewHolder.getRectDividView().setVisibility(View.VISIBLE);

        } else {
            childListViewHolder.getLineDividView().setVisibility(View.VISIBLE);
            childListViewHolder.getRectDividView().setVisibility(View.GONE);
        }

        String issuesTitle = groupListData.get(groupPosition).getChildItemList().get(childPosition).getIssuesTitle();
        childListViewHolder.getChildTitle().setText(issuesTitle);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's child list is dereferenced directly here, so it must be non-null for every
        // group.
        return groupListData.get(groupPosition).getChildItemList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupListData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupListData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FeedbackExpandableListViewAdapter.GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_issues_group_item, parent, false);
            groupViewHolder = new FeedbackExpandableListViewAdapter.GroupViewHolder();
            groupViewHolder.groupTitle = (TextView) convertView.findViewById(R.id.example_listview_mainitem);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (FeedbackExpandableListViewAdapter.GroupViewHolder) convertView.getTag();
        }

        // Hide the group title when it just repeats the title of its first child
        if (groupListData.get(groupPosition).getGroupName() != null && groupListData.get(groupPosition).getChildItemList() != null
                && groupListData.get(groupPosition).getChildItemList().size() > 0
                && groupListData.get(groupPosition).getGroupName().equals(
                groupListData.get(groupPosition).getChildItemList().get(0).getIssuesTitle())

                ) {
            // Logs the matching group name and first child title when the title is hidden.
            TZLog.d(TAG, groupListData.get(groupPosition).getGroupName() + " + "
                    + groupListData.get(groupPosition).getChildItemList().get(0).getIssuesTitle());
            // A group "Calls" whose first child is titled "Calls" hides its title; a group
            // "Billing" whose first child is "Refund" shows "Billing".
            groupViewHolder.groupTitle.setVisibility(View.GONE);
        } else {
            // Visibility is set again here because a recycled group row may have been hidden for
            // another group.
            groupViewHolder.groupTitle.setVisibility(View.VISIBLE);
            groupViewHolder.groupTitle.setText(groupListData.get(groupPosition).getGroupName());
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Positions are used as ids and change when the list contents change, so the ids cannot be
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the list's child click listener to fire.
        return true;
    }

}
