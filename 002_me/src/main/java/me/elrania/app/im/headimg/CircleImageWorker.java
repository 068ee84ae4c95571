package me.elrania.app.im.headimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import me.elrania.app.im.imageutil.ImageWorker;
import me.syvovik.app.im.log.TZLog;

/**
 * The real worker to generate circle image from a CircleImageParam
 */
class CircleImageWorker extends ImageWorker{
    private static final String tag = "CircleImageWorker";
    public CircleImageWorker(Context context) {
        super(context);
    }     
    
    /**
     * find the image from cache according to info
     * @param info
     * @return true if the image is in cache
     */
    public boolean isImageCached(CircleImageParam info) {
        // Looks in memory only. A null info gives the key "null" rather than throwing.
        BitmapDrawable bitmap = getImageCache().getBitmapFromMemCache(String.valueOf(info));
        return (bitmap != null);
    }    
    /**
     * read the data from info and create a image
     */
    @Override
    public Bitmap processBitmap(Object data) {
        // Null or any other type is logged and yields null instead of throwing.
        if (data instanceof CircleImageParam ) {
            CircleImageParam param = (CircleImageParam)data;
            return HeadImgMgr.getInstance().createCircleImage(param.mBgColor, param.mText, param.mTextColor); 
        } else {
            TZLog.w(tag, "wrong param: " + data);
        }
        return null;
    }
}
