/*
 * Pinyin is read through one shared format, set once to lowercase without tone marks. getPingYin
 * and converterToFirstSpell walk the string a char at a time, look up only non-ASCII chars, and
 * keep any char without a reading. containsChinese is a plain code-point range test, independent
 * of the lookup.
 */
package me.elrania.app.im.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese names, for sorting and searching contacts; other characters stay as they are.
 */
public class PingYinUtil {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    private static String[] pinyinOf(char c) {
        try {
            return PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }

    /**
     * The whole pinyin: "张三" becomes "zhangsan".
     */
    public static String getPingYin(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            // ASCII chars are never looked up; a lookup that yields null or an empty array leaves
            // the char as it is.
            String[] py = c > 127 ? pinyinOf(c) : null;
            // For a character with several readings only the first is used, so sorting may not
            // match the reading meant in the name.
            sb.append(py != null && py.length > 0 ? py[0] : String.valueOf(c));
        }
        return sb.toString();
    }

    /**
     * The first letter of each character's pinyin: "张三" becomes "zs".
     */
    public static String converterToFirstSpell(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            // Only the first letter of the first reading is kept; other chars pass through
            // unchanged.
            String[] py = c > 127 ? pinyinOf(c) : null;
            sb.append(py != null && py.length > 0 ? py[0].charAt(0) : c);
        }
        return sb.toString();
    }

    public static boolean containsChinese(String str) {
        if (str == null) {
            return false;
        }
        for (char c : str.toCharArray()) {
            // Only this range of Han ideographs counts, so chars outside it return false even if
            // they have pinyin.
            if (c >= 0x4E00 && c <= 0x9FA5) {
                return true;
            }
        }
        return false;
    }
}
