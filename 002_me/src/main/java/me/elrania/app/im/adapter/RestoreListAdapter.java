/*
 * Lists backup files for restoring, each row showing a name and life time. In edit mode each row
 * shows a radio button reflecting the entry's isSelected flag in place of the restore icon;
 * otherwise the icon is shown. setListData copies the entries and sorts them newest first, and
 * selection lives on the BackupFileInfo objects through setSelectd and getSelected, so it follows
 * the entries, not the rows. Since only references are copied, these flags are also seen by
 * whoever else holds the same objects.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.datatype.backup.BackupFileInfo;

public class RestoreListAdapter extends BaseAdapter {

    private ArrayList<BackupFileInfo> backupFileInfos = new ArrayList<BackupFileInfo>();
    private Context context;
    private String rootUrl;
    private boolean isEditable;

    public RestoreListAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getCount() {
        return backupFileInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return backupFileInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, unlike getItemId in the other adapters, which returns the
        // position.
        return 0;
    }

    /**
     * The position is in the sorted order produced by setListData.
     */
    public boolean getSelected(int position) {
        return backupFileInfos.get(position).isSelected;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ViewHolder holder;
        if (convertview == null) {
            convertview = View.inflate(context, R.layout.activity_restore_list_item, null);
            holder = new ViewHolder();
            holder.restoreItem = (RelativeLayout) convertview
                    .findViewById(R.id.restore_list_item_restore);

            holder.fileName = (TextView) convertview
                    .findViewById(R.id.restore_list_item_restore_name);
            holder.lifeTime = (TextView) convertview
                    .findViewById(R.id.restore_list_item_restore_life);
            holder.selected = (RadioButton) convertview
                    .findViewById(R.id.restore_list_item_selected);
            holder.restoreImage = (ImageView) convertview
                    .findViewById(R.id.icon_restore);
            convertview.setTag(holder);
        } else {
            holder = (ViewHolder) convertview.getTag();
        }

        BackupFileInfo bInfo = backupFileInfos.get(position);
        holder.fileName.setText(context.getString(
                R.string.more_backup_restore_item_restore_name, bInfo.name));
        holder.lifeTime.setText(context.getString(
                R.string.more_backup_restore_item_restore_life, bInfo.lifeTime));
        // Both views are set on each bind because rows are recycled and isEditable can change
        // between binds.
        if (isEditable) {
            holder.selected.setVisibility(View.VISIBLE);
            holder.restoreImage.setVisibility(View.GONE);
        } else {
            holder.selected.setVisibility(View.GONE);
            holder.restoreImage.setVisibility(View.VISIBLE);
        }
        // The checked state is restored from the data on every bind, so a recycled radio button
        // never keeps the previous entry's state.
        if (bInfo.isSelected) {
            holder.selected.setChecked(true);
        } else {
            holder.selected.setChecked(false);
        }

        return convertview;
    }

    /**
     * An inner class rather than a static one, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        public TextView lifeTime;
        public TextView fileName;
        public RelativeLayout restoreItem;
        public RadioButton selected;
        public ImageView restoreImage;
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Does not refresh the view; the mode shows on rows bound after the change.
     */
    public void setIsEditable(boolean isEditable) {
        this.isEditable = isEditable;
    }

    public void setListData(ArrayList<BackupFileInfo> infos) {
        backupFileInfos.clear();
        backupFileInfos.addAll(infos);
        // newest backups first
        Collections.sort(backupFileInfos, new Comparator<BackupFileInfo>() {
            @Override
            public int compare(BackupFileInfo first, BackupFileInfo second) {

                // Descending by time: e.g. times 300, 100, 200 end as 300, 200, 100; equal times
                // keep their input order because Collections.sort is stable.
                return first.time > second.time ? -1 : (first.time < second.time ? 1 : 0);
            }
        });
    }

    public void setRootUrl(String rooturl) {
        this.rootUrl = rooturl;
    }

    /**
     * Writes through to the BackupFileInfo at that index of the sorted list, so the index must
     * follow the sorted order, and the view shows it only after a rebind.
     */
    public void setSelectd(int index, boolean selected) {
        backupFileInfos.get(index).isSelected = selected;
    }

}
