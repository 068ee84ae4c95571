package me.elrania.app.im.headimg;

/**
 * this is used to generate a default image with its background
 *
 */
class DefaultHeadParam {
    public int mBgColor;
    public boolean mIsGroup; // whether the parameter is for group or not
    public long mId;
   
    /**
     * 
     * @param group if true the image is for a group
     * @param id of the person or group
     */
    public DefaultHeadParam(boolean group, long id) {
        mIsGroup = group;
        mId = id;
        mBgColor = HeadImgMgr.getColorById(id);
    }
    
    @Override
    public String toString() {
        return mBgColor + "-" + mIsGroup;
    }
}
