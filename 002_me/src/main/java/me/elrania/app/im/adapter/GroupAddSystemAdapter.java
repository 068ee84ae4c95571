/*
 * Drives a sectioned contact list for picking group members. The constructor reorders the incoming
 * contacts: within the first lengthOfDT entries (the Elrania block), Elrania favorites come first,
 * and within the rest, local favorites come first. getView draws catalog headers from getCatalog,
 * a favorite icon, a highlighted name, a number, and a radio checked when the row equals an entry
 * in mSelectedList. getPositionForSection scans the same catalogs to map a side-bar letter to its
 * first row. Whether Elrania rows get headers depends on whether lengthOfDT covers the whole list
 * or setForceShowDTCateLog was set.
 */
package me.elrania.app.im.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.view.NewContactsSideBar;
import me.elrania.app.im.view.RecyclingImageView;
import me.syvovik.app.im.entity.HilightType;
import me.syvovik.app.im.log.TZLog;

@SuppressLint("DefaultLocale")
public class GroupAddSystemAdapter extends SectionAdapter {
    private static final String tag = "GroupAddSystemAdapter";
    private ArrayList<ContactListItemModel> mShowingDataList = new ArrayList<ContactListItemModel>();
    private ArrayList<ContactListItemModel> mSelectedList = new ArrayList<ContactListItemModel>();
    private Context mContext;
    boolean[] choosed;
    private boolean mMultiSelect;
    /**
     * When true, getView manages headers and shows the favorite icon only inside the Elrania
     * block. When false, header visibility is never touched, and either favorite kind gets the
     * icon.
     */
    private boolean showCatelog;
    /**
     * -1 means no Elrania count was given; a negative constructor argument leaves it at -1.
     */
    private int lengthOfDT = -1;
    /**
     * When set, Elrania rows get real catalogs, and rows before lengthOfDT can show headers.
     */
    private boolean bForceShowDTCateLog = false;

    public GroupAddSystemAdapter(Context context,
                                 ArrayList<ContactListItemModel> data, boolean multiSelect,
                                 int lengthOfDTContacts, boolean showInAdapter) {
        super();
        mContext = context;
        mMultiSelect = multiSelect;
        choosed = new boolean[data.size()];
        showCatelog = showInAdapter;
        if (lengthOfDTContacts >= 0) {
            lengthOfDT = lengthOfDTContacts;
        }
        // Example: data [A,B,C,D] with lengthOfDT 2, where B is an Elrania favorite and D a local
        // favorite, gives [B,A,D,C].
        addContactsByFavorite(data, mShowingDataList, lengthOfDT);

    }

    /**
     * Moves favorites, Elrania or local, ahead of the rest, keeping their order. lengthOfDT and
     * choosed are not recomputed, so the Elrania block boundary still comes from the constructor.
     */
    public void resetData(ArrayList<ContactListItemModel> data) {
        mShowingDataList.clear();
        ArrayList<ContactListItemModel> tempList = new ArrayList<ContactListItemModel>();
        // Unlike the constructor, every entry is checked against both favorite kinds. A local
        // favorite can therefore move ahead of non-favorite Elrania contacts, into positions below
        // the unchanged lengthOfDT.
        for (ContactListItemModel model: data) {
            if (FavoriteManager.getInstance().isElraniaFavorite(model.getUserId()) ||
                    FavoriteManager.getInstance().isLocalFavorite(model.getContactId())) {
                mShowingDataList.add(model);
            } else {
                tempList.add(model);
            }
        }

        mShowingDataList.addAll(tempList);
    }

    private void addContactsByFavorite(ArrayList<ContactListItemModel> source,
                                       ArrayList<ContactListItemModel> target,
                                       int posLengthOfDT) {
        ArrayList<ContactListItemModel> tempList = new ArrayList<ContactListItemModel>();
        // A negative value, including the -1 default, means no Elrania block, so every entry is
        // checked as a local favorite.
        if (posLengthOfDT < 0) {
            posLengthOfDT =0;
        }
        // source.get needs posLengthOfDT to be no more than source.size(), or it throws
        // IndexOutOfBoundsException.
        for (int pos =0; pos < posLengthOfDT; pos++) {
            ContactListItemModel model = source.get(pos);
            if (FavoriteManager.getInstance().isElraniaFavorite(model.getUserId())) {
                target.add(model);
            } else {
                tempList.add(model);
            }
        }
        // The block's non-favorites follow its favorites at once, so the Elrania block stays first
        // and keeps exactly posLengthOfDT entries.
        target.addAll(tempList);
        // The temporary list is reused for the second pass; without clearing it, the Elrania
        // non-favorites would be added twice.
        tempList.clear();

        for (int pos = posLengthOfDT; pos < source.size(); pos++) {
            ContactListItemModel model = source.get(pos);
            if (FavoriteManager.getInstance().isLocalFavorite(model.getContactId())) {
                target.add(model);
            } else {
                tempList.add(model);
            }
        }
        target.addAll(tempList);
        tempList.clear();
    }

    public int getSelectedCount() {
        return mSelectedList.size();
    }

    public int getCount() {
        return mShowingDataList.size();
    }

    public Object getItem(int pos) {
        return mShowingDataList.get(pos);
    }

    public long getItemId(int pos) {
        return pos;
    }

    public boolean isContactSelected(int position) {
        // Matches by ContactListItemModel.equals with a linear scan of the selected list.
        ContactListItemModel itemModel = mShowingDataList.get(position);
        for (ContactListItemModel model: mSelectedList) {
            if (itemModel.equals(model)) {
                return true;
            }
        }

        return false;
    }

    @SuppressLint("DefaultLocale")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.contacts_group_add_members_item, null);
            viewHolder = new ViewHolder();
            viewHolder.photoImageView = (RecyclingImageView) convertView
                    .findViewById(R.id.add_members_item_photo);
            viewHolder.facebookImageView = (ImageView) convertView
                    .findViewById(R.id.add_members_item_photo_iv_fb);
            viewHolder.nameTextView = (TextView) convertView
                    .findViewById(R.id.add_members_item_name);
            viewHolder.numTextView = (TextView) convertView
                    .findViewById(R.id.add_members_item_num);
            viewHolder.radioButton = (RadioButton) convertView
                    .findViewById(R.id.add_members_item_radio);

            viewHolder.itemCatelog = (TextView) convertView
                    .findViewById(R.id.group_system_all_item_catalog);
            if (!mMultiSelect)
                viewHolder.radioButton.setVisibility(View.GONE);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        ContactListItemModel data = mShowingDataList.get(position);

        // Set the catalog.
        if (showCatelog) {

            // The row at lengthOfDT, or row 0 when no count was given, always shows its header.
            // Later rows show one only when their catalog differs from the previous row's and
            // neither is empty; earlier rows only when forced. If lengthOfDT exceeds the list
            // size, header visibility is left as the recycled row had it.
            if ( lengthOfDT <= mShowingDataList.size() ) {
                String catalogString = getCatalog(position);
                if (position == lengthOfDT || (lengthOfDT < 0 && position == 0)) {
                    viewHolder.itemCatelog.setVisibility(View.VISIBLE);
                    viewHolder.itemCatelog.setText(catalogString);
                } else if (position > lengthOfDT && position > 0) {
                    // Example: with lengthOfDT 3 and catalogs "A","A","B" at rows 4 to 6, only row
                    // 6 gets a header among them.
                    String lastCatalog = getCatalog(position - 1);
                    if (catalogString.equals(lastCatalog) || lastCatalog == null || lastCatalog.isEmpty()
                            || catalogString.isEmpty()) {
                        viewHolder.itemCatelog.setVisibility(View.GONE);
                    } else {
                        viewHolder.itemCatelog.setVisibility(View.VISIBLE);
                        viewHolder.itemCatelog.setText(catalogString);
                    }
                } else {
                    if (bForceShowDTCateLog) {
                        // This branch is reached only for 0 <= position < lengthOfDT. Forced mode
                        // applies the same change-of-catalog rule inside the Elrania block and
                        // always heads row 0.
                        if (position < lengthOfDT) {
                            if (position == 0) {
                                viewHolder.itemCatelog.setVisibility(View.VISIBLE);
                                viewHolder.itemCatelog.setText(catalogString);
                            } else {
                                String lastCatalog = getCatalog(position -1);
                                if (catalogString.equals(lastCatalog) || lastCatalog == null || lastCatalog.isEmpty()
                                        || catalogString.isEmpty()) {
                                    viewHolder.itemCatelog.setVisibility(View.GONE);
                                } else {
                                    viewHolder.itemCatelog.setVisibility(View.VISIBLE);
                                    viewHolder.itemCatelog.setText(catalogString);
                                }
                            }
                        }
                    } else {
                        viewHolder.itemCatelog.setVisibility(View.GONE);
                    }
                }
            }

            // Only Elrania-block rows get the favorite icon here. Rows at or after
            // lengthOfDT have their compound drawable cleared.
            if (position < lengthOfDT) {
                if (FavoriteManager.getInstance().isElraniaFavorite(data.getUserId())) {
                    Drawable drawable= mContext.getResources().getDrawable(R.drawable.profile_fav_icon);
                    //上下左右的值必须设置否则图片不显示
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    viewHolder.nameTextView.setCompoundDrawables(null, null, drawable, null);
                    // setCompoundDrawablePadding takes pixels, so the gap is 10 px whatever the
                    // screen density.
                    viewHolder.nameTextView.setCompoundDrawablePadding(10);
                } else {
                    viewHolder.nameTextView.setCompoundDrawables(null, null, null, null);
                }
            } else {
                viewHolder.nameTextView.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // Without catalog mode there is no block boundary, so any row that is a favorite of
            // either kind gets the icon.
            if (FavoriteManager.getInstance().isElraniaFavorite(data.getUserId()) ||
                    FavoriteManager.getInstance().isLocalFavorite(data.getContactId())) {
                Drawable drawable= mContext.getResources().getDrawable(R.drawable.profile_fav_icon);
                //上下左右的值必须设置否则图片不显示
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                viewHolder.nameTextView.setCompoundDrawables(null, null, drawable, null);
                viewHolder.nameTextView.setCompoundDrawablePadding(10);
            } else {
                viewHolder.nameTextView.setCompoundDrawables(null, null, null, null);
            }
        }

        HeadImgMgr.getInstance().displayHeadImage(data.getContactId(), data.getUserId(), data.getSocialID(), data.getPhotoUrl(), viewHolder.photoImageView);

        if (data.getSocialID()>0){
            viewHolder.facebookImageView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.facebookImageView.setVisibility(View.GONE);
        }

        viewHolder.nameTextView.setText(data.getContactNameForUI());

        HilightType hilightType = data.getHilightType();
        if (hilightType != null
                && hilightType.getHilightLetters((byte) 1) != null) {
            String strName = viewHolder.nameTextView.getText().toString();
            CharSequence spanableTxt = HilightType.getHilightText(strName, hilightType);
            viewHolder.nameTextView.setText(spanableTxt);
        }

        if (data.isNeedShowNum()) {
            viewHolder.numTextView.setVisibility(View.VISIBLE);
            viewHolder.numTextView.setText(data.getContactShowNumString());
        } else {
            viewHolder.numTextView.setVisibility(View.GONE);
        }

        TZLog.d(tag, "model :" + data.getElraniaId() + "; model.getContactId()");
        // Cleared first because a recycled radio may still be checked, then set only when
        // mSelectedList holds an equal model.
        viewHolder.radioButton.setChecked(false);
        for (int i = 0; i < mSelectedList.size(); i++) {
            ContactListItemModel model = mSelectedList.get(i);
            if (data.equals(model)) {
                viewHolder.radioButton.setChecked(true);
                break;
            }
        }

        return convertView;
    }

    public void setchoosed(int position, boolean check) {
        choosed[position] = check;
    }

    public class ViewHolder {
        RecyclingImageView photoImageView;
        ImageView facebookImageView;
        TextView nameTextView;
        TextView numTextView;
        RadioButton radioButton;
        TextView itemCatelog;
    }

    public void setSelectedList(ArrayList<ContactListItemModel> mSelectedList) {
        // Copies the entries, so later changes to the caller's list do not reach the adapter; the
        // argument must not be null, or addAll throws.
        this.mSelectedList.clear();
        this.mSelectedList.addAll(mSelectedList);
    }

    @Override
    public String getCatalog(int position) {
        String strLeter = "";
        // A positive userId marks a Elrania user. Elrania rows get a catalog only when the whole
        // list is Elrania or headers are forced; otherwise "" is returned and no header shows.
        boolean isElraniaUser = (mShowingDataList.get(position).getUserId() > 0);
        if (isElraniaUser) {
            // lengthOfDT equals the size only when every row is in the Elrania block, for example
            // lengthOfDT 5 with 5 rows.
            if (lengthOfDT == mShowingDataList.size() || bForceShowDTCateLog) {
                strLeter = FavoriteManager.getInstance().getCatalogForElrania(mShowingDataList, position);
            } else {
                return "";
            }
        } else {
            // Non-Elrania rows always take their catalog from FavoriteManager.
            strLeter = FavoriteManager.getInstance().getCatalogForLocal(mShowingDataList, position);
        }
        return strLeter;
    }

    @Override
    public String getCatalogFromThreadLocal(int position) {
        return null;
    }

    public int getSectionForPosition(int section) {
        return 0;
    }

    public Object[] getSections() {
        return null;
    }

    public int getPositionForSection(int section) {
        // Returns the first row whose catalog starts with the section character, skipping empty
        // and favorite catalogs, or -1 when none matches. For example, section 'B' finds the first
        // row whose catalog starts with "B".
        int pos = -1;
        int totalCount = getCount();
        for (int i = 0; i < totalCount; i++) {
            // getCatalog is called for each row until a match, so a lookup costs up to getCount()
            // FavoriteManager calls.
            String catalogStr = getCatalog(i);
            if (!catalogStr.isEmpty() && !FavoriteManager.isFavoriteCatalog(catalogStr) ) {
                char[] letters = catalogStr.toCharArray();
                if (letters[0] == section) {
                    return i;
                }
            }
        }

        return pos;
    }

    public void setSideBar(NewContactsSideBar sideBar) {

    }

    @Override
    public String getItemDataId(int position) {
        // Elrania ID, do not set long type to int type, that cannot catch the id.
        long id = mShowingDataList.get(position).getUserId();
        // Example: userId 0 with contactId 42 returns "42".
        if (id == 0) {
            // for local users.
            id = mShowingDataList.get(position).getContactId();
        }
        return String.valueOf(id);
    }

    public String getShowName(int position) {
        ContactListItemModel data = mShowingDataList.get(position);
        return data.getContactNameForUI();
    }

    public void setForceShowDTCateLog(boolean bForceShowDTCateLog) {
        // No refresh is triggered; the new setting affects only rows bound afterward.
        this.bForceShowDTCateLog = bForceShowDTCateLog;
    }

    /**
     * -1 when no Elrania count was passed to the constructor.
     */
    public int getDTUserCount() {
        return lengthOfDT;
    }
}
