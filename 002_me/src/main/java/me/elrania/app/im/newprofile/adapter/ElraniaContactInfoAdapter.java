/*
 * Builds the rows of a profile info list as icon-and-text pairs and binds them into recycled list
 * item views. The constructor picks one of two row sets: the base set (ID, a combined
 * gender/age/marital line, online status, plus a name row that showNameInfo adds or removes later)
 * or the other set (city and hometown). Rows are built in the constructor from the
 * DTUserProfileInfo given there; only the name row reads it again, when showNameInfo adds it.
 * getView maps each row's type to an icon and gives the ID row alone an action button: a favorite
 * toggle for friends, otherwise a shortcut into chat.
 */
package me.elrania.app.im.newprofile.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.ContactDataMgr;
import me.elrania.app.im.newprofile.Utils;
import me.elrania.app.im.newprofile.manager.ToastMgr;
import me.elrania.app.im.util.RTLUtil;
import me.elrania.app.im.util.ToolsForPresence;
import me.syvovik.app.im.datatype.DTUserProfileInfo;

public class ElraniaContactInfoAdapter extends BaseAdapter {

    /**
     * Row type codes; each value is also the index of its icon in ICON_RES, so the constants and
     * the array must stay in the same order.
     */
    private static final int TYPE_NAME = 0;
    private static final int TYPE_ID = 1;
    private static final int TYPE_GENDER = 2;
    private static final int TYPE_ONLINE_STATUS = 3;
    private static final int TYPE_ADDRESS = 4;
    private static final int TYPE_FROM = 5;

    private static final int[] ICON_RES = new int[]{
            R.drawable.profile_name_icon, R.drawable.profile_id_icon,
            R.drawable.profile_gender_icon, R.drawable.profile_online_status_icon,
            R.drawable.profile_address_icon, R.drawable.profile_from_icon
    };

    /**
     * Indexed by marital value minus one; setBaseInfoList reads only values 1 to 3, so marital 2
     * shows MARITAL_STRING[1].
     */
    public static int[] MARITAL_STRING = new int[]{
            R.string.marital_status_single,
            R.string.marital_status_inLove,
            R.string.marital_status_married,
            R.string.marital_status_secrecy
    };

    /**
     * Rows in display order; the name row, when shown, is kept at index 0.
     */
    private ArrayList<ElraniaContactInfo> mDataList = new ArrayList<>();
    private Context mContext;
    private DTUserProfileInfo mDTUserProfileInfo;
    /**
     * Contact ID passed to the favorite calls; stays 0 when the user is not a friend or has no
     * entry in the contact map.
     */
    private long mContactId;
    private int mOnlineColor;
    private int mDefaultColor;
    private boolean mIsFriend;
    /**
     * Created only for the base list; showNameInfo adds and removes this same object, so its
     * identity is what marks the name row.
     */
    private ElraniaContactInfo mNameInfo;

    /**
     * isBaseInfo chooses which row set is built; isElraniaFriend decides whether the ID row button
     * toggles a favorite or opens a chat.
     */
    public ElraniaContactInfoAdapter(Context context, DTUserProfileInfo dtUserProfileInfo, boolean isBaseInfo, boolean isElraniaFriend) {
        this.mContext = context;
        this.mDTUserProfileInfo = dtUserProfileInfo;
        this.mIsFriend = isElraniaFriend;
        if (mIsFriend) {
            ContactListItemModel contactListItemModel = ContactDataMgr.getInstance().getElraniaItemFromMap(dtUserProfileInfo.userID);
            if (contactListItemModel != null) {
                this.mContactId = contactListItemModel.getContactId();
            }
        }
        // One color for the online-status highlight and one for every other row; getView sets one
        // of the two on each bind.
        this.mOnlineColor = Color.parseColor("#FF6632");
        this.mDefaultColor = Color.parseColor("#222222");
        if (isBaseInfo) {
            mNameInfo = new ElraniaContactInfo();
            setBaseInfoList();
        } else {
            setOtherInfoList();
        }
    }

    /**
     * Fills the base rows in the order ID, gender line, online status; the name row is not added
     * here.
     */
    private void setBaseInfoList() {
        this.mDataList.clear();

        ElraniaContactInfo idInfo = new ElraniaContactInfo();
        idInfo.type = TYPE_ID;
        idInfo.text = mContext.getString(R.string.elrania_id_id) + " " + mDTUserProfileInfo.elraniaID;
        this.mDataList.add(idInfo);

        // Age comes from the birthday when it parses into a Calendar, else from the stored age
        // field; a negative result leaves age out of the line.
        Calendar calendar = Utils.getCalendar(mDTUserProfileInfo.birthday);
        int age;
        if (calendar != null) {
            age = Utils.getAge(calendar.getTime());
        } else {
            age = mDTUserProfileInfo.age;
        }
        int gender = mDTUserProfileInfo.gender;
        String gString;
        // 0 is male, 1 is female, a negative value is not set (as on the own profile), and any other value is Other.
        if (gender == 0) {
            gString = mContext.getString(R.string.male);
        } else if (gender == 1) {
            gString = mContext.getString(R.string.female);
        } else if (gender < 0) {
            gString = mContext.getString(R.string.profile_not_set);
        } else {
            gString = mContext.getString(R.string.calling_rates_type_Other);
        }
        // Example: gender 1, age 25 and marital 1 give the female string, then " / 25", then " / "
        // and the text of MARITAL_STRING[0].
        if (age >= 0) {
            gString += " / " + age;
        }
        // Marital 0, negative or 4 and above adds nothing, and an empty marital string is skipped
        // as well.
        int m = mDTUserProfileInfo.marital;
        String mString = null;
        if (m > 0 && m < 4)
            mString = mContext.getString(MARITAL_STRING[m - 1]);
        if (!TextUtils.isEmpty(mString)) {
            gString += " / " + mString;
        }
        ElraniaContactInfo genderInfo = new ElraniaContactInfo();
        genderInfo.type = TYPE_GENDER;
        genderInfo.text = gString;
        this.mDataList.add(genderInfo);

        // The online row exists only when presence gives non-empty text, so the base list holds
        // two or three rows before any name row.
        String onlineStatus = ToolsForPresence.getContactProfileOnlineStatus(mDTUserProfileInfo.userID);
        if (!TextUtils.isEmpty(onlineStatus)) {
            ElraniaContactInfo onlineInfo = new ElraniaContactInfo();
            onlineInfo.type = TYPE_ONLINE_STATUS;
            onlineInfo.text = onlineStatus;
            this.mDataList.add(onlineInfo);
        }
    }

    /**
     * City and hometown are each added only when non-empty, so this list can be empty and getCount
     * then returns 0.
     */
    private void setOtherInfoList() {
        this.mDataList.clear();
        if (!TextUtils.isEmpty(mDTUserProfileInfo.address_city)) {
            ElraniaContactInfo addressInfo = new ElraniaContactInfo();
            addressInfo.type = TYPE_ADDRESS;
            addressInfo.text = mContext.getString(R.string.location_info, mDTUserProfileInfo.address_city);
            this.mDataList.add(addressInfo);
        }
        if (!TextUtils.isEmpty(mDTUserProfileInfo.fromAddr)) {
            ElraniaContactInfo fromInfo = new ElraniaContactInfo();
            fromInfo.type = TYPE_FROM;
            fromInfo.text = mContext.getString(R.string.hometown_info, mDTUserProfileInfo.fromAddr);
            this.mDataList.add(fromInfo);
        }
    }

    @Override
    public int getCount() {
        return this.mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < mDataList.size() && position >= 0) {
            return this.mDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Layout direction is set only when a view is first inflated; recycled views keep the
            // direction they got then.
            view = LayoutInflater.from(mContext).inflate(R.layout.profile_contact_info_item, null);
            if (RTLUtil.INSTANCE.isLanguageSupportRTL(viewGroup.getContext())) {
                view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.text = (TextView) view.findViewById(R.id.text);
            holder.extra = (ImageView) view.findViewById(R.id.extra);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ElraniaContactInfo info = this.mDataList.get(position);
        // info.type must be 0 to 5 to index ICON_RES.
        holder.icon.setImageResource(ICON_RES[info.type]);
        holder.text.setText(info.text);
        // The highlight is chosen by comparing the row text with the online presence string, so
        // any row whose text equals it is colored; both branches set color and typeface so a
        // recycled view never keeps the previous row's style.
        if (mContext.getString(R.string.presence_online).equals(info.text)) {
            holder.text.setTextColor(mOnlineColor);
            holder.text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.text.setTextColor(mDefaultColor);
            holder.text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }


        // Visibility and ellipsize are set in both branches because a recycled view may come from
        // either kind of row.
        if (info.type == TYPE_ID) {
            holder.text.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            holder.extra.setVisibility(View.VISIBLE);
            if (mIsFriend) {
                if (FavoriteManager.getInstance().isElraniaFavorite(mDTUserProfileInfo.userID)) {
                    holder.extra.setImageResource(R.drawable.profile_fav_icon);
                } else {
                    holder.extra.setImageResource(R.drawable.profile_no_fav_icon);
                }
                final ViewHolder viewHolder = holder;
                holder.extra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Favorite state is read again at click time rather than taken from bind
                        // time, so the icon, the store call and the toast follow the current
                        // stored value.
                        if (FavoriteManager.getInstance().isElraniaFavorite(mDTUserProfileInfo.userID)) {
                            viewHolder.extra.setImageResource(R.drawable.profile_no_fav_icon);
                            FavoriteManager.getInstance().removeFavorite(mDTUserProfileInfo.userID, mContactId);
                            ToastMgr.getInstance().showProfileCommonToast(mContext, R.string.remove_favorite);
                        } else {
                            viewHolder.extra.setImageResource(R.drawable.profile_fav_icon);
                            FavoriteManager.getInstance().saveFavorite(mDTUserProfileInfo.userID, mContactId);
                            ToastMgr.getInstance().showToastWithIcon(mContext, R.string.favorite_added);
                        }
                    }
                });
            } else {
                holder.extra.setImageResource(R.drawable.profile_say_hi_icon);
                holder.extra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mContext is cast to Activity here, so this button needs the adapter to
                        // be built with an Activity context.
                        ChatMgr.getInstance().chanageViewToChat(String.valueOf(mDTUserProfileInfo.userID), (Activity) mContext);
                    }
                });
            }
        } else {
            holder.extra.setVisibility(View.GONE);
            holder.text.setEllipsize(TextUtils.TruncateAt.END);
        }
        return view;
    }

    /**
     * Changes mDataList in place and does not call notifyDataSetChanged, so the list view shows
     * the change only after that is called.
     */
    public void showNameInfo(boolean isShow) {
        if (isShow) {
            // ElraniaContactInfo has no equals override, so this is an identity check that stops
            // the name row being added twice.
            if (!mDataList.contains(mNameInfo)) {
                mNameInfo.type = TYPE_NAME;
                // Falls back to the numeric ID when no full name is set; line breaks become spaces
                // so the name stays on one line. The text is set only when the row is added, not
                // refreshed while it is already present.
                if (TextUtils.isEmpty(mDTUserProfileInfo.fullName)) {
                    mNameInfo.text = String.valueOf(mDTUserProfileInfo.elraniaID);
                } else {
                    mNameInfo.text = mDTUserProfileInfo.fullName.replace("\n", " ").replace("\r", " ");
                }
                mDataList.add(0, mNameInfo);
            }
        } else {
            // remove uses equals, which here is identity, so only this adapter's name row is
            // removed; nothing happens if it is absent.
            mDataList.remove(mNameInfo);
        }

    }

    public static class ViewHolder {
        ImageView icon;
        TextView text;
        ImageView extra;
    }

    /**
     * One row: type selects the icon and whether the extra button appears, text is shown as given.
     */
    public static class ElraniaContactInfo {
        public int type;
        public String text;
    }
}
