/*
 * Prepares a keyword for logging. Empty input gives an empty string, and dev mode returns the
 * keyword unchanged. Otherwise its UTF-8 bytes are encrypted through the shared AES instance, and
 * any exception yields an empty string.
 */
package me.elrania.app.im.util;

import android.text.TextUtils;

import me.elrania.app.im.util.aes.AES;

public class LogAesUtil {
    /**
     * The dev-mode flag is read only once, when the class loads.
     */
    public static boolean isShowKeyWord = CommonUtil.isDevMode();

    public static String encryptData(String keyWord){
        if (TextUtils.isEmpty(keyWord)){
            return "";
        }
        if (CommonUtil.isDevMode()){
            return keyWord;
        }
        try{
            byte[] content = keyWord.getBytes("UTF-8");
            String keyWordEncode = AES.getInstance().encrypt(content);
            return keyWordEncode;
        }catch (Exception e){
            return "";
        }
    }
}
