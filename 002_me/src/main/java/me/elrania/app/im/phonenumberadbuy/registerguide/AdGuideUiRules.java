/*
 * Plain data holder describing one ad-user registration guide page: the image name, remote URL and
 * bundled fallback resource, a caption, an optional gradient (direction and colours) and a country
 * tag. Fields are public and set directly by the code that builds the rules, and toString exists
 * for logging.
 */
package me.elrania.app.im.phonenumberadbuy.registerguide;

import android.graphics.drawable.GradientDrawable;

import java.util.List;

/**
 * 广告用户注册引导配置
 * 目前是图片+字符
 *
 */
public class AdGuideUiRules {

    /**
     * String names for the eight gradient directions, one per GradientDrawable.Orientation value.
     * Nothing in this file maps them onto the orientation field.
     */
    public static final String ORIEN_TOP_BOTTOM    = "top_bottom";    
    public static final String ORIEN_TR_BL         = "topright_bottomleft"; 
    public static final String ORIEN_RIGHT_LEFT    = "right_left";    
    public static final String ORIEN_BL_TR         = "bottomleft_topright";    
    public static final String ORIEN_BOTTOM_TOP    = "bottom_top";  
    public static final String ORIEN_BR_TL         = "bottomright_topleft";  
    public static final String ORIEN_LEFT_RIGHT    = "left_right"; 
    public static final String ORIEN_TL_BR         = "topleft_bottomright";  

    
    public String imageName;  // image文件的名称
    public String imageUrl;   // image的url
    public String title;      // 配文...
    
    public GradientDrawable.Orientation orientation;  // 渐变色方向
    /**
     * Stays null unless a gradient is configured. Readers must handle the null case.
     */
    public List<String> colorArr = null;    // 渐变颜色Arr
    
    public String campaignCountry; // 国家标记
    /**
     * Drawable resource id of the bundled image. It is 0 when unset.
     */
    public int localImgResId;  // 默认的图片
    
    /**
     * The log string leaves out colorArr and campaignCountry.
     */
    @Override
    public String toString() {
        String str = "AdGuideUiRules : imageName => " 
                + imageName
                + " title => "
                + title
                + " imageUrl => "
                + imageUrl
                + " localImgResId => "
                + localImgResId
                + " orientation => "
                + orientation
                ;
        return str;
    }
}
