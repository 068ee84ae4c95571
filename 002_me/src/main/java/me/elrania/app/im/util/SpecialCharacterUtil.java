/*
 * Cleans user-entered names before use: it strips the characters =, ;, \ and ', caps the text at
 * 64 UTF-8 bytes, and pulls a four-digit code out of an SMS text. The Check* methods trim the text
 * and test it with isContainsSpecialCharacters or isGreatThanNumbyte. They show a warning dialog
 * only when the app is in the foreground and an activity is given, then return the cleaned text
 * whether or not the dialog was shown. CheckIsContainsSpecialCharactersAndGreatThanNum runs the
 * character check before the length check, so the byte limit is measured on the already stripped
 * text. Byte counting walks whole code points, so truncation never splits a surrogate pair.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.elrania.app.im.core.R;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.dialog.DialogListener;
import me.elrania.app.im.manager.DTApplication;

public class SpecialCharacterUtil {
    
    /**
     * Text must be non-null, since it is trimmed first. The dialog's close button calls
     * listener.onCloseClick after dismissing. The stripping does not wait for it, so the caller
     * gets the cleaned string at once, e.g. " a=b; " becomes "ab".
     */
    public static String CheckIsContainsSpecialCharacters(String text, final Activity activity, final DialogListener listener, int start, int end) {
    	String returnStr = text.trim();
        boolean isContainsSpecialCharacters = isContainsSpecialCharacters(returnStr);
        if (isContainsSpecialCharacters) {
    
            if (!DTApplication.getInstance().isAppInBackground() && activity!=null){
                 DialogUtil.showContainsSpeicalCharDialog(activity, new DialogInterface.OnClickListener(){
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if(listener!=null){
                            listener.onCloseClick();
                        }
                        
                    }
                    
                });
            }
            returnStr = getStrForDeleteSpecialCharacters(returnStr, start, end);
        }
        return returnStr;
    }
    
    /**
     * Each check may show its own dialog, so text that has a forbidden character and more than 64
     * bytes can raise two dialogs, one after the other.
     */
    public static String CheckIsContainsSpecialCharactersAndGreatThanNum(String text, final Activity activity, final DialogListener listener, int start, int end) {
        new StringBuilder().append("check...text=").append(text);
    	String returnStr = CheckIsContainsSpecialCharacters(text, activity, listener, start, end);
    	new StringBuilder().append("IsContainsSpecialCharacters...returnStr=").append(returnStr);
        returnStr = CheckIsGreatThanNumbyte(returnStr, activity, listener);
        new StringBuilder().append("IsGreatThanNumbyte...returnStr=").append(returnStr);
    	return returnStr;
    }

    /**
     * Returns the first run of four digits anywhere in the message, or "" when there is none.
     * Nothing requires a boundary around the digits, so in "code 123456" the match is "1234".
     */
    public static String findNumberFromSMS(String message) {
    	Pattern pattern = Pattern.compile("([0-9]{4})");
    	Matcher matcher = pattern.matcher(message);
    	String result = "";
    	if(matcher.find()) {
    		result = matcher.group(1);
    	}
    	return result;
    }
    
    private static String StringArray2String(String[] text) {
    	StringBuffer sb = new StringBuffer();
    	for(int i=0; i<text.length; i++) {
    		sb.append(text[i]);
    	}
    	return new String(sb);
    }

    /**
     * Splitting on the four characters and joining the pieces removes them, e.g. "a=b;c" gives
     * "abc". The result is then cut to 64 UTF-8 bytes. Null or empty input yields null, not "".
     */
    public static String replaceSpecialCharacterUploadSystemContact(String str) {
        if(str == null || str.length() == 0) return null;
        String returnStr = StringArray2String(str.split("=|;|'|\\\\"));
    	return getUtf8String(returnStr, 64);
    }
    
    /**
     * Null gives "". The text is trimmed first, then every =, ;, \ and ' is dropped, keeping all
     * other chars in order.
     */
    public static String getStrForDeleteSpecialCharacters(String str, int start, int end) {
        if(str == null) return "";
        StringBuffer sb = new StringBuffer();
        String returnStr = str.trim();
        for (int i=0; i<returnStr.length(); i++) {
            char c = returnStr.charAt(i);
            if( !(c=='=' || c==';' || c=='\\' || c=='\'' )) {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    public static boolean isContainsSpecialCharacters(String text) {
        return (text.contains("=") 
                || text.contains(";") 
                || text.contains("\\") 
                || text.contains("'")) ;
    }
    
    /**
     * Adds the UTF-8 size of each code point and stops as soon as the running total exceeds
     * maxNum, so text of exactly maxNum bytes returns false. With maxNum 64, 21 CJK characters
     * total 63 bytes (false), and a 22nd brings the total to 66 (true).
     */
    public static boolean isGreatThanNumbyte(String text, int maxNum) {
        int count = 0;
        boolean isMax = false;
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            String value = text.substring(i, text.offsetByCodePoints(i, 1));
            try {
                // Each code point is encoded on its own, so a surrogate pair is encoded whole.
                // An emoji counts 4 bytes, "é" counts 2 and "中" counts 3.
                count += value.getBytes("UTF-8").length;
                if(count > maxNum){
                    isMax = true;
                    break;
                }
            } catch (Exception e) {
                continue;
            }
        }
        return isMax;
    }
    
    /**
     * The limit is fixed at 64 bytes. The text is trimmed and, when over the limit, truncated by
     * getUtf8String even if no dialog could be shown.
     */
    public static String CheckIsGreatThanNumbyte(String text, final Activity activity, final DialogListener listener) {
    	String returnStr = text.trim();
        int maxNum = 64;
        boolean isMax = false;
        isMax = isGreatThanNumbyte(returnStr, maxNum);
        if(isMax){
        	if (!DTApplication.getInstance().isAppInBackground() && activity!=null){
                
                String dialogMessage = activity.getString(R.string.name_limite_64);

                CustomAlertDialog.showCustomAlertDialog(activity, activity.getString(R.string.warning),
                        dialogMessage, null, activity.getString(R.string.close),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onCloseClick();
                                }
                            }
                        });
            }
            returnStr = getUtf8String(returnStr, maxNum);

        }
        return returnStr;
    }

    /**
     * Keeps the prefix of whole code points whose UTF-8 size fits in maxNum. It stops at the first
     * code point that would overflow rather than skipping it and trying later ones. E.g. "ab中"
     * with maxNum 4: a brings the count to 1, b to 2, and 中 would make 5, so "ab" is returned.
     */
    public static String getUtf8String(String text, int maxNum) {
        int count = 0;
        String value = "";
        String subStr = "";
        for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
            value = text.substring(i, text.offsetByCodePoints(i, 1));
            try {
                count += value.getBytes("UTF-8").length;
                if(count > maxNum){
                    break;
                }else{
                    subStr += value;
                }
            } catch (Exception e) {
                continue;
            }
        }
        return subStr;
    }
    
}
