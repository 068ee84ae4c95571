package me.elrania.app.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid or list adapter over one item layout: rows are recycled through ViewHolder, and each
 * subclass only fills a row from its item (convert).
 */
public abstract class MorePhotoCommonAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final List<T> mDatas = new ArrayList<>();
    protected final int mItemLayoutId;

    public MorePhotoCommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        mItemLayoutId = itemLayoutId;
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    /** Shows these items instead of the current ones. */
    public void updatePhotos(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item);
}
