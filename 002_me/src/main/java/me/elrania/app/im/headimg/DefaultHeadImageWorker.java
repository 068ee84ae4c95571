package me.elrania.app.im.headimg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import me.elrania.app.im.imageutil.ImageWorker;
import me.syvovik.app.im.log.TZLog;

/**
 * This class is designed to generate a default head image cycle circle with background as conversation  
 */
class DefaultHeadImageWorker extends ImageWorker{
    private static final String tag = "DefaultHeadImageWorker";
    
    public DefaultHeadImageWorker(Context context) {
        super(context);
    }
    
    
    /**
     * get the image from cache according to info
     * @param info
     * @return null if the image is not in cache
     */
    public BitmapDrawable getBitmapFromCache(DefaultHeadParam info) {
        // Reads the memory cache only and returns null on a miss. The key is DefaultHeadParam's
        // string form.
        return getImageCache().getBitmapFromMemCache(String.valueOf(info));
    }
    
    /**
     * find the image from cache according to info
     * @param info
     * @return true if the image is in cache
     */
    public boolean isImageCached(DefaultHeadParam info) {
        BitmapDrawable bitmap = getImageCache().getBitmapFromMemCache(String.valueOf(info));
        return (bitmap != null);
    }    
    
    @Override
    public Bitmap processBitmap(Object data) {
        // Null or any other type is logged and yields null instead of throwing.
        if (data instanceof DefaultHeadParam ) {
            DefaultHeadParam param = (DefaultHeadParam)data;
            return HeadImgMgr.getInstance().getDefaultHeadBitmap(param);
        } else {
            TZLog.w(tag, "wrong param: " + data);
        }
        return null;
    }
}
