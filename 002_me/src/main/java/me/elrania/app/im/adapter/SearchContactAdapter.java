/*
 * Shows the users returned by a user search, one row each with head image, name, public id,
 * country and an add button. getView sorts each result into one of three cases: the signed-in
 * user, someone already in local contacts, or an unknown user who can be invited. Tapping a row
 * opens the matching profile screen. The rows come from setData, which keeps only the non-null
 * entries, and clear, which empties the list.
 */
package me.elrania.app.im.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.manager.ContactUtil;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.newprofile.activity.ElraniaContactProfileActivity;
import me.elrania.app.im.newprofile.activity.NewProfileActivity;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.syvovik.app.im.datatype.DTSearchItemReponse;
import me.syvovik.app.im.datatype.DTUserInfo;

public class SearchContactAdapter extends BaseAdapter {

    private class Holder {

        ImageView headImg;

        TextView nameText;

        TextView idText;

        TextView countryText;

        Button inviteBtn;
    }

    private Activity mActivity;
    private ArrayList<DTSearchItemReponse> mList = new ArrayList<DTSearchItemReponse>();

    public SearchContactAdapter(Activity activity) {
        this.mActivity = activity;
    }


    /**
     * Empties the list without notifying the view; the caller must refresh it.
     */
    public void clear() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DTSearchItemReponse getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.search_contact_item, null);
            holder = new Holder();
            holder.headImg = (ImageView) convertView.findViewById(R.id.head_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.idText = (TextView) convertView.findViewById(R.id.id);
            holder.countryText = (TextView) convertView.findViewById(R.id.country);
            holder.inviteBtn = (Button) convertView.findViewById(R.id.add_btn);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Each case below sets its own click listeners, because a recycled row would otherwise
        // keep the listener bound to its previous user.
        final DTUserInfo userInfo = getItem(position).searchedUser;
        long userId = DtAppInfo.getInstance().getMyUserIdAsLong();
        // The signed-in user is shown as "me", with their own profile image and no add button, and
        // tapping the row opens their own profile.
        if (userId == userInfo.userId) {
            holder.nameText.setText(mActivity.getString(R.string.me));
            holder.inviteBtn.setVisibility(View.GONE);
            HeadImgMgr.getInstance().displayHeadImage(MyProfileMgr.getMyProfile().getUserID(), HeadImgMgr.HeaderType.Elrania, holder.headImg, MyProfileMgr.getMyProfile().getFullName());
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewProfileActivity.start(mActivity, 0);
                }
            });
        } else {
            // A user found in local contacts shows the contact's name and image, with the add
            // button hidden.
            ContactListItemModel contact = ContactUtil.getContactListItemModelByUserId(userInfo.userId);
            if (contact != null) {
                holder.inviteBtn.setVisibility(View.GONE);
                HeadImgMgr.getInstance().displayHeadImage(contact.getContactId(), contact.getUserId(), contact.getSocialID(), contact.getPhotoUrl(), holder.headImg);
                holder.nameText.setText(contact.getDisplayName());
            } else {
                // An unknown user gets the add button, which opens the invite flow for this user
                // id. The button's listener is set only here, and the other cases hide the button.
                HeadImgMgr.getInstance().displayHeadImage(userInfo.userId, HeadImgMgr.HeaderType.Elrania, holder.headImg, userInfo.displayName);
                holder.inviteBtn.setVisibility(View.VISIBLE);
                holder.inviteBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        InviteFriendUtil.goToInviteElraniaUserActivity(mActivity, userInfo.userId, false, userInfo.publicUserId, userInfo.countryCode, userInfo.displayName);
                    }
                });
                // Falls back to the numeric public id when the user has no display name.
                if (!TextUtils.isEmpty(userInfo.displayName)) {
                    holder.nameText.setText(userInfo.displayName);
                } else {
                    holder.nameText.setText(String.valueOf(userInfo.publicUserId));
                }
            }
            // Any row other than the signed-in user opens that user's profile by internal user id.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    ElraniaContactProfileActivity.start(mActivity, userInfo.userId);
                }
            });
        }

        // These fields are set for every row, whichever case applied above.
        holder.inviteBtn.setText("+ " + mActivity.getString(R.string.people_you_may_know_add));
        holder.idText.setText(mActivity.getString(R.string.elrania_id_id) + " " + userInfo.publicUserId);

        // The numeric country code is turned into an ISO code and then into a country name, and
        // that name is shown after the country-code label.
        String iso = ToolsForCountryCode.GetIsoCodeForCountryCode(String.valueOf(userInfo.countryCode));
        String countryName = ToolsForCountryCode.GetCountryNameForIsoCode(iso);
        holder.countryText.setText(mActivity.getString(R.string.country_code) + " " + countryName);

        return convertView;
    }


    /**
     * A null or empty list leaves the adapter empty, and null entries are skipped. The view is not
     * notified, so the caller must refresh it.
     */
    public void setData(ArrayList<DTSearchItemReponse> list) {
        this.mList.clear();
        if (list != null && list.size() > 0) {
            for (DTSearchItemReponse item : list) {
                if (item != null) {
                    mList.add(item);
                }
            }
        }
    }

}
