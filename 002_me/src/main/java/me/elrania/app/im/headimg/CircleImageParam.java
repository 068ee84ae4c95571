package me.elrania.app.im.headimg;

/**
 * this class is used to generate a circle image with text
 *
 */
class CircleImageParam {
    public long mId; // the contact id 
    public int mBgColor;
    public int mTextColor;
    public String mText;
    
    /**
     * 
     * @param id need contact id to get a background color
     * @param text content
     * @param color text color
     */
    public CircleImageParam(long id, String text, int color) {
        mId = id;
        // use default back ground color          
        mBgColor = HeadImgMgr.getColorById(id);        
        mTextColor = color;        
        mText = text;
    }
    
    
    @Override
    public String toString() {
        // used as the cache key
        return mBgColor + "_" + mTextColor + "_" + mText;
    }
}
