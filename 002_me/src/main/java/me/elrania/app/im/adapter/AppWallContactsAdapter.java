/*
 * Feeds a ListView with AppWallContactsModel rows, reusing each row's child views through a holder
 * and choosing by contactType between a group placeholder and a contact row with type and catalog
 * headers. Two lists are kept: contactsList drives the rows and their headers, while catalogList
 * is read only by getCatalog and getCatalogCount. onScroll uses getCatalog to update the side
 * bar's letter. setContactsList has to run before the list calls getCount or getView, and onScroll
 * does nothing until setSideBar has been given a bar that is showing. Catalog letters come from
 * FavoriteManager.getCatalogForAppWall, given a list and a position.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.FavoriteManager;
import me.elrania.app.im.datatype.AppWallContactsModel;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.view.NewContactsSideBar;

/**
 * Rows are groups (contactType 0), Elrania contacts (1) or all contacts (2). A type or catalog
 * header is shown only where it changes from the row above.
 */
public class AppWallContactsAdapter extends BaseAdapter implements SectionCatelogInterface, AbsListView.OnScrollListener {
    /**
     * Side bar that onScroll tells the current catalog letter; it stays null until setSideBar is
     * called.
     */
    private NewContactsSideBar mSideBar;
    private Context context;
    /**
     * Rows actually shown; getCount, getItem and getView read it directly, so it must be set
     * through setContactsList first.
     */
    private ArrayList<AppWallContactsModel> contactsList;
    /**
     * List used only for side-bar catalog lookups, separate from the shown rows; while it is null
     * getCatalog returns an empty string and getCatalogCount returns 0.
     */
    private ArrayList<AppWallContactsModel> catalogList;

    /**
     * Tags passed to setContactsList to mark the rows as the full list or search results; the
     * adapter only stores the tag and returns it from getContactsListType.
     */
    public static final int DATA_TYPE_ORIGIN = 0;
    public static final int DATA_TYPE_SEARCH = 1;

    private int listDataType = DATA_TYPE_ORIGIN;

    public AppWallContactsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Looks the catalog up in catalogList, not in the shown rows, so it follows whatever list
     * setCatalogList last supplied.
     */
    @Override
    public String getCatalog(int position) {
        if (catalogList == null) {
            return "";
        } else {
            //根据position获取分类首字母
            return FavoriteManager.getInstance().getCatalogForAppWall(catalogList, position);
        }
    }

    public int getCatalogCount() {
        if (catalogList != null) {
            return catalogList.size();
        }
        return 0;
    }

    public int getContactsListType() {
        return listDataType;
    }

    @Override
    public int getCount() {
        return contactsList.size();
    }

    @Override
    public Object getItem(int position) {
        return contactsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row inflates the layout once and keeps its child views in a holder stored as the
        // view's tag; a recycled row reads that holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_wall_contacts_list_item, null);
            holder = new ViewHolder();
            holder.ivPhoto = convertView.findViewById(R.id.compose_all_item_photo);
            holder.facebookImageView = convertView.findViewById(R.id.compose_all_item_photo_iv_fb);
            holder.tvName = convertView.findViewById(R.id.compose_all_item_name);
            holder.tvPhoneNumber = convertView.findViewById(R.id.compose_all_item_phone_number);
            holder.radioBtn = convertView.findViewById(R.id.compose_sms_item_radio);
            holder.itemType = convertView.findViewById(R.id.contact_type_text);
            holder.itemCatelog = convertView.findViewById(R.id.contact_catalog_text);
            holder.contactPart = convertView.findViewById(R.id.contact_part);
            holder.groupPart = convertView.findViewById(R.id.group_part);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AppWallContactsModel viewContactsModel = contactsList.get(position);

        // The row above, left null for position 0, decides which headers this row repeats.
        AppWallContactsModel preContactsModel = null;
        int index = position - 1;
        String preTitle = null;
        if (index >= 0) {
            preContactsModel = contactsList.get(index);
        }

        // all tab's displayType is 2
        // 根据contactType区分分组(0)、Dingtone联系人(1)和全部联系人(2)
        if (viewContactsModel.contactType == 0) {
            // Group rows show only the group part and return here, so the photo, name, number and
            // radio button below are never bound for them.
            holder.contactPart.setVisibility(View.GONE);
            holder.groupPart.setVisibility(View.VISIBLE);
            holder.itemType.setVisibility(View.GONE);
            holder.itemCatelog.setVisibility(View.GONE);
            return convertView;
        } else if (viewContactsModel.contactType == 1) {
            // Header text is the fixed type label plus this row's catalog; preTitle holds the
            // catalog of the row above for comparison.
            String itemType = context.getResources().getString(R.string.elrania);
            String itemCatelog = FavoriteManager.getInstance().getCatalogForAppWall(contactsList, position);
            if (index >= 0) {
                preTitle = FavoriteManager.getInstance().getCatalogForAppWall(contactsList, index);
            }

            holder.itemType.setText(itemType);
            holder.itemCatelog.setText(itemCatelog);
            // The type header is hidden when the row above has the same type. The catalog header
            // is hidden only when the row above has the same type and the same catalog. A Elrania
            // "A" after another Elrania "A" shows neither header. A Elrania "A" after an
            // all-contacts "A" shows both.
            if (preContactsModel != null) {
                if (preContactsModel.contactType == 1) {
                    holder.itemType.setVisibility(View.GONE);
                } else {
                    holder.itemType.setVisibility(View.VISIBLE);
                }
                if (preTitle == null) {
                    holder.itemCatelog.setVisibility(View.VISIBLE);
                } else if (preContactsModel.contactType == 1
                        && preTitle.equals(itemCatelog)) {
                    holder.itemCatelog.setVisibility(View.GONE);
                } else {
                    holder.itemCatelog.setVisibility(View.VISIBLE);
                }
            } else {
                // The first row has nothing above it, so it always shows both headers.
                holder.itemType.setVisibility(View.VISIBLE);
                holder.itemCatelog.setVisibility(View.VISIBLE);
            }
        } else if (viewContactsModel.contactType == 2) {
            // Same header rule as type 1, keyed on type 2 and the all label: an all-contacts "B"
            // after an all-contacts "A" hides the type header but shows "B".
            String itemType = context.getResources().getString(R.string.all);
            String itemCatelog = FavoriteManager.getInstance().getCatalogForAppWall(contactsList, position);
            if (index >= 0) {
                preTitle = FavoriteManager.getInstance().getCatalogForAppWall(contactsList, index);
            }

            holder.itemType.setText(itemType);
            holder.itemCatelog.setText(itemCatelog);
            if (preContactsModel != null) {
                if (preContactsModel.contactType == 2) {
                    holder.itemType.setVisibility(View.GONE);
                } else {
                    holder.itemType.setVisibility(View.VISIBLE);
                }

                if (preTitle == null) {
                    holder.itemCatelog.setVisibility(View.VISIBLE);
                } else if (preContactsModel.contactType == 2
                        && preTitle.equals(itemCatelog)) {
                    holder.itemCatelog.setVisibility(View.GONE);
                } else {
                    holder.itemCatelog.setVisibility(View.VISIBLE);
                }
            } else {
                holder.itemType.setVisibility(View.VISIBLE);
                holder.itemCatelog.setVisibility(View.VISIBLE);
            }
        }

        // Every row that reaches here shows the contact part and hides the group part, undoing
        // what a recycled group row had set.
        holder.contactPart.setVisibility(View.VISIBLE);
        holder.groupPart.setVisibility(View.GONE);
        // With both contact id and user id 0, a local head image is drawn from the name; otherwise
        // the image is looked up by contact id, user id, social id and photo URL.
        if (viewContactsModel.contactListItemModel.getContactId() == 0 && viewContactsModel.contactListItemModel.getUserId() == 0) {
            HeadImgMgr.getInstance().displayHeadImage(0, HeadImgMgr.HeaderType.Local, holder.ivPhoto, viewContactsModel.contactListItemModel.getContactName());
        } else {
            HeadImgMgr.getInstance().displayHeadImage(viewContactsModel.contactListItemModel.getContactId(), viewContactsModel.contactListItemModel.getUserId(),
                    viewContactsModel.contactListItemModel.getSocialID(), viewContactsModel.contactListItemModel.getPhotoUrl(), holder.ivPhoto);
        }

        holder.tvName.setText(viewContactsModel.contactListItemModel.getContactNameForUI());

        // Type 1 shows the Elrania ID and type 2 the phone number.
        if (viewContactsModel.contactType == 1) {
            holder.tvPhoneNumber.setText(context.getString(R.string.conference_call_contact_list_elrania_id) + String.valueOf(viewContactsModel.contactListItemModel.getElraniaId()));
        } else if (viewContactsModel.contactType == 2) {
            holder.tvPhoneNumber.setText(context.getString(R.string.conference_call_contact_list_phone) + viewContactsModel.phoneNumber);
        }
        // The check state is set on every bind so a recycled row never keeps another row's
        // selection.
        if (viewContactsModel.bSelected) {
            holder.radioBtn.setChecked(true);
        } else {
            holder.radioBtn.setChecked(false);
        }
        return convertView;
    }

    /**
     * Shows the catalog of the first visible row, taken from catalogList at that position, on the
     * side bar.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        //更新索引字母
        if (mSideBar != null && mSideBar.isShown()) {
            String catalog = getCatalog(firstVisibleItem);
            mSideBar.showCatalog(catalog);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void setSideBar(NewContactsSideBar sideBar) {
        mSideBar = sideBar;
    }

    /**
     * Only swaps the list reference and records its type; it does not call notifyDataSetChanged.
     */
    public void setContactsList(int type, ArrayList<AppWallContactsModel> list) {
        listDataType = type;
        contactsList = list;
    }

    /**
     * Passing null makes getCatalog return an empty string and getCatalogCount return 0.
     */
    public void setCatalogList(ArrayList<AppWallContactsModel> list) {
        catalogList = list;
    }

    /**
     * Returns null for any position; this adapter answers catalogs through getCatalog instead.
     */
    @Override
    public String getCatalogFromThreadLocal(int position) {
        return null;
    }

    /**
     * Child views of one row, stored as the row's tag so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        public TextView tvName;
        public TextView tvPhoneNumber;
        public TextView itemType;
        public TextView itemCatelog;
        public ImageView facebookImageView;
        public ImageView ivPhoto;
        public RadioButton radioBtn;
        public RelativeLayout contactPart;
        public LinearLayout groupPart;
    }
}
