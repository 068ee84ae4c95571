/*
 * Lists groups for selection: each row shows a group head image, the group name and a radio button
 * that follows the model's bSelected flag. setGroupList supplies the list together with a type
 * tag, and it has to run before the list calls getCount or getView; the tag is only stored and
 * handed back by getGroupListType.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.AppWallContactsModel;
import me.elrania.app.im.headimg.HeadImgMgr;

public class AppWallGroupAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AppWallContactsModel> groupList;

    public static final int DATA_TYPE_ORIGIN = 0;
    public static final int DATA_TYPE_SEARCH = 1;

    private int listDataType = DATA_TYPE_ORIGIN;

    public AppWallGroupAdapter(Context context) {
        this.context = context;
    }

    public int getGroupListType() {
        return listDataType;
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
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppWallGroupAdapter.ViewHolder holder = null;
        // A new row inflates the layout and keeps its child views in a holder set as the view's
        // tag; a recycled row reads the holder back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.app_wall_group_list_item, null);
            holder = new AppWallGroupAdapter.ViewHolder();
            holder.ivPhoto = convertView.findViewById(R.id.compose_all_item_photo);
            holder.facebookImageView = convertView.findViewById(R.id.compose_all_item_photo_iv_fb);
            holder.tvName = convertView.findViewById(R.id.compose_all_item_name);
            holder.radioBtn = convertView.findViewById(R.id.compose_sms_item_radio);
            convertView.setTag(holder);
        } else {
            holder = (AppWallGroupAdapter.ViewHolder) convertView.getTag();
        }
        AppWallContactsModel app = groupList.get(position);
        // A row is filled only for contactType 0 with a non-null groupModel; for any other model
        // the view is returned without being bound.
        if (app.contactType == 0 && app.groupModel != null) {
            HeadImgMgr.getInstance().displayGroupHeadImage(app.groupModel.getGroupId(), HeadImgMgr.HeaderType.Elrania, holder.ivPhoto);
            holder.tvName.setText(app.groupModel.getGroupName());
            if (app.bSelected) {
                holder.radioBtn.setChecked(true);
            } else {
                holder.radioBtn.setChecked(false);
            }
        }
        return convertView;
    }

    /**
     * Only swaps the list reference and records its type; it does not call notifyDataSetChanged.
     */
    public void setGroupList(int type, ArrayList<AppWallContactsModel> list) {
        listDataType = type;
        groupList = list;
    }

    public static class ViewHolder {
        public TextView tvName;
        public ImageView facebookImageView;
        public ImageView ivPhoto;
        public RadioButton radioBtn;
    }
}
