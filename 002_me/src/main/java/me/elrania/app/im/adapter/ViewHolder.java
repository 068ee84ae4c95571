/*
 * Generic recycled-row holder: it inflates a layout once, attaches itself to the root view as its
 * tag, and caches child views by ID as they are first looked up. Adapters call get with the
 * convertView they receive, bind through getView, setImageResource or setImageByUrl, and return
 * getConvertView. The setters return the holder so calls can chain.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import me.elrania.app.im.util.PhotoImageLoader;

class ViewHolder
{
    /**
     * Child views keyed by resource ID, filled on first lookup.
     */
    private final SparseArray<View> mViews;
    private View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId,
                       int position)
    {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        // Inflated against parent without attaching, so the parent's layout params apply while the
        // adapter view adds the row itself. The holder is then set as the tag so get can recover
        // it from a recycled view.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent,
                false);
        // setTag
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else
        {
            // A recycled convertView must have been made by this class, since its tag is cast to
            // ViewHolder; the stored position is updated to the new row.
            holder = (ViewHolder) convertView.getTag();
            holder.mPosition = position;
        }
        return holder;
    }

    public View getConvertView()
    {
        return mConvertView;
    }

    /**
     * 通过控件的Id获取对于的控件，如果没有则加入mViews
     */
    public <T extends View> T getView(int viewId)
    {
        // The unchecked cast means the caller's T must match the real view class, or a
        // ClassCastException occurs where the result is used.
        View view = mViews.get(viewId);
        if (view == null)
        {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }


    /**
     * Hands url and the ImageView found by viewId to the PhotoImageLoader instance obtained with
     * LIFO type; the view must be an ImageView.
     */
    public ViewHolder setImageByUrl(int viewId, String url)
    {
        PhotoImageLoader.getInstance(3, PhotoImageLoader.Type.LIFO).loadImage(url,
                (ImageView) getView(viewId));
        return this;
    }

    /**
     * The looked-up view must be an ImageView, because the result is assigned to one.
     */
    public ViewHolder setImageResource(int viewId, int drawableId)
    {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

}
