/*
 * Pages through the images of chat messages, one full-size ImageView per message, each wrapped by
 * PhotoViewAttacher. instantiateItem loads the message's big image from its conversation's
 * download folder through BitmapCache when external storage is present, falls back to a
 * placeholder drawable, and then adds the view to the pager; destroyItem removes it. Taps on any
 * photo go to the listener set by setOnPhotoClickListener. That listener may be set or changed at
 * any time, because the shared tap handler reads the field on each tap.
 */
package me.elrania.app.im.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import me.elrania.app.im.bitmap.BitmapCache;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.photo.PhotoViewAttacher;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.elrania.app.im.tracker.EventTracker;

public class ViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * The adapter's own copy of the messages; setListData refills it in place.
     */
    private ArrayList<DTMessage> mChatList = new ArrayList<DTMessage>();
    private OnPhotoClickListener onPhotoClickListener;
    /**
     * One tap handler shared by all pages; it does nothing while no listener is set.
     */
    private PhotoViewAttacher.OnPhotoTapListener onPhotoClick = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            if (onPhotoClickListener != null) {
                onPhotoClickListener.onClick(view);
            }
        }
    };

    public ViewPagerAdapter(Context context, ArrayList<DTMessage> listItems) {
        mContext = context;
        setListData(listItems);
    }

    /**
     * Removes the page view that instantiateItem returned as the page's key.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return mChatList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A fresh ImageView and attacher are built for every page; no page view is reused.
        ImageView image = new ImageView(mContext);
        PhotoViewAttacher mAttacher = new PhotoViewAttacher(image);
        mAttacher.setOnPhotoTapListener(onPhotoClick);
        DTMessage dtMessage = mChatList.get(position);
        Bitmap bitmap = null;
        if (SDCardUtil.hasSDCard()) {
            // When storage is present, every message in the list must be a
            // DtSharingContentMessage, since it is cast without a check.
            DtSharingContentMessage sharingMessage = (DtSharingContentMessage) dtMessage;
            // Null or empty big clip names skip loading, so such a page gets the placeholder.
            if (sharingMessage.getBigClipName() != null && !"".equals(sharingMessage.getBigClipName())) {
                String imageName = ToolsForAll.GetDownloadPathOfMessage(sharingMessage.getConversationUserId())
                        + sharingMessage.getBigClipName();

                // The path is the conversation's download folder plus the clip name. The call also
                // receives the message type and the result of isSentMsg, evaluated with the
                // current user ID and bound Facebook ID.
                bitmap = BitmapCache.getInstance().getBitmapForPath(imageName, 0, 0, false,
                        sharingMessage.getMsgType(), sharingMessage.isSentMsg(
                                DtAppInfo.getInstance().getUserID(), DtAppInfo.getInstance().getBindFacebookId()));
            }

        }

        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            Drawable transDrawable = mContext.getResources().getDrawable(R.drawable.img_pic);
            image.setImageDrawable(transDrawable);

        }
        ((ViewPager) container).addView(image, 0);
        return image;
    }

    /**
     * Identity comparison works because instantiateItem returns the page's view itself as its key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    public void setListData(ArrayList<DTMessage> listItems) {
        try {
            // Clears the list, then copies listItems. If copying throws, for example on a null
            // list, the error is logged and the list stays empty. Observers are not notified.
            mChatList.clear();
            mChatList.addAll(listItems);
        } catch (Exception e) {
            EventTracker.getInstance().logError("GalleryImageAdapter...setListData...Exception ...Thread id =" + Thread.currentThread().getId(), false);
        }

    }

    /**
     * Receives taps on a photo page, together with the tapped view.
     */
    public interface OnPhotoClickListener {
        void onClick(View view);
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }
}
