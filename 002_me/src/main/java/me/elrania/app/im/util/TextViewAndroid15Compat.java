/*
 * Turns on two TextView text-layout options on API level 35 and newer, calling each setter by
 * reflection so the class also compiles and runs where the methods are missing; each call is tried
 * on its own.
 */
package me.elrania.app.im.util;

import android.os.Build;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * TextView Android 15 兼容性辅助类
 */
public class TextViewAndroid15Compat {
    
    private static final int ANDROID_15_API_LEVEL = 35;
    
    /**
     * 配置TextView在Android 15上的兼容性设置
     * @param textView 需要配置的TextView
     */
    public static void applyCompatibility(@NonNull TextView textView) {
        // Below API 35 the method does nothing, so older devices keep their default measuring.
        if (Build.VERSION.SDK_INT >= ANDROID_15_API_LEVEL) {
            try {
                // 启用边界宽度计算
                TextView.class.getMethod("setUseBoundsForWidth", boolean.class)
                    .invoke(textView, true);
            } catch (Exception e) {
                // 如果设备不支持这个API，忽略异常
            }
            
            // A failure in the first setter does not skip this one.
            try {   
                // 为起始处溢出的字符添加绘制偏移
                TextView.class.getMethod("setShiftDrawingOffsetForStartOverhang", boolean.class)
                    .invoke(textView, true);
            } catch (Exception e) {
                // 如果设备不支持这个API，忽略异常
            }
        }
    }
}
