package me.elrania.app.im.headimg;

import android.content.Context;
import android.graphics.Bitmap;

import me.elrania.app.im.imageutil.ImageWorker;
import me.syvovik.app.im.log.TZLog;

/**
 * The real worker to convert a customized head image into circle image
 */
class CustomizedCircleImageWorker extends ImageWorker{
    private static final String tag = "CustomizedCircleImageWorker";
    public CustomizedCircleImageWorker(Context context) {
        super(context);
    }     
    
    /**
     * read the data from info and create a image
     */
    @Override
    public Bitmap processBitmap(Object data) {
        // Only a Bitmap is converted; null or any other type is logged and yields null rather than
        // throwing.
        if (data instanceof Bitmap ) {
            return HeadImgMgr.getInstance().convertToCircleImage((Bitmap)data); 
        } else {
            TZLog.w(tag, "wrong param: " + data);
        }
        return null;
    }
}
