/*
 * Shows blocked users sorted by name, each with an avatar and an unblock button, and drops a user
 * from the list once that user is unblocked through UnblockUserManager. Rows are recycled through
 * the inner ViewHolder. The button listener is the only place the list changes after construction;
 * it refreshes the view with notifyDataSetChanged, logs the manager's remaining size and tracks
 * the event.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

import me.elrania.app.im.comparator.SortByUnBlockName;
import me.elrania.app.im.core.R;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.UnblockUserManager;
import me.elrania.app.im.view.RecyclingImageView;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.log.TZLog;
import me.elrania.app.im.tracker.EventTracker;

public class UnblockUserAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list itself, not a copy: the constructor's sort and every removal here also
     * change the caller's list.
     */
    private ArrayList<DTUserProfileInfo> mElraniaList;

    public UnblockUserAdapter(Context activity, ArrayList<DTUserProfileInfo> items) {
        mContext = activity;
        mElraniaList = items;
        // Sets the process-wide legacy merge sort property, then sorts in place with
        // SortByUnBlockName. Any exception from sorting is caught and ignored, so construction
        // still completes with the list in whatever order it reached.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        try {
            Collections.sort(mElraniaList, new SortByUnBlockName());
        } catch (Exception e) {
        }
    }

    public int getCount() {
        return mElraniaList.size();
    }

    public Object getItem(int position) {
        return mElraniaList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        RecyclingImageView photoImageView;
        ImageView facebookImageView;
        TextView nameTextView;
        Button ubButton;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates and caches child views only for a new row; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            View unblock_user_item = LayoutInflater.from(mContext).inflate(R.layout.unblock_user_item, null);
            holder = new ViewHolder();
            holder.photoImageView = (RecyclingImageView) unblock_user_item.findViewById(R.id.unblock_users_img);
            holder.facebookImageView = (ImageView) unblock_user_item.findViewById(R.id.unblock_users_img_iv_fb);
            holder.nameTextView = (TextView) unblock_user_item.findViewById(R.id.unblock_users_name_text);
            holder.ubButton = (Button) unblock_user_item.findViewById(R.id.unblock_users_button_green);
            unblock_user_item.setTag(holder);
            convertView = unblock_user_item;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DTUserProfileInfo model = mElraniaList.get(position);
        // The avatar is requested by user ID with the Elrania header type, and the full name is
        // passed along as well.
        HeadImgMgr.getInstance().displayHeadImage(model.getUserID(), HeadImgMgr.HeaderType.Elrania, holder.photoImageView, model.getFullName());
        holder.nameTextView.setText(model.getFullName());
        // The listener is rebound on each bind so it acts on the user shown. After the last
        // user is removed, a broadcast announces the now-empty list.
        holder.ubButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated tap on a button still bound to a user who was already removed returns
                // early, so the unblock request is not sent twice for that user.
                if (!mElraniaList.contains(model)) {
                    return;
                }
                UnblockUserManager.getInstance().unBlockUser(model.getUserID());
                mElraniaList.remove(model);
                UnblockUserAdapter.this.notifyDataSetChanged();
                if (mElraniaList.size() == 0) {
                    DTApplication.getInstance().getApplicationContext().sendBroadcast(new Intent(UnblockUserManager.BROADCAST_UNBLOCKUSERLIST_EMPTY));
                }
                TZLog.d("UnblockUser", "unblock manager size= " + UnblockUserManager.getInstance().getDataList().size());
                EventTracker.getInstance().logEvent("contact", "unblock_friend_relationship", null, 0L);
            }
        });

        return convertView;
    }
}
