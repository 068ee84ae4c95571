/*
 * Pixel sizes for chat image and map thumbnails, read once from dimension resources when the class
 * loads. The application instance must exist by then. The map sizes cast float dimensions,
 * dropping any fraction.
 */
package me.elrania.app.im.util;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;

/**
 * 聊天界面显示图片的一些配置
 */
public class GlobalForImage {
    /**
     * 聊天界面图片缩略图的最大边长
     */
    public static int CHAT_IMAGE_SIZE = DTApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.chat_image_max_size);
    /**
     * 聊天界面图片缩略图的最小边长
     */
    public static int CHAT_IMAGE_MIN_SIZE = DTApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.chat_image_min_size);


    /**
     * 地图缩略图Map大小
     */
    public static int MapSmallBitmapWidth = (int) DTApplication.getInstance().getResources().getDimension(R.dimen.chat_map_width);
    public static int MapSmallBitmapHeight = (int) DTApplication.getInstance().getResources().getDimension(R.dimen.chat_map_height);
}
