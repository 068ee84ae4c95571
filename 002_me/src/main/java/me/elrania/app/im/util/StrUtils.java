/*
 * String helpers for the UI: null-tolerant list and map sizes, random picks, ASCII letter tests,
 * and builders that attach color, size, underline and click spans to the first occurrence of a
 * substring. Most span builders find the target with indexOf and cover [start, start + length).
 * Several pass a list of spans into getSpannableString(String, String, List, int), which does the
 * locating. Text marked with <inapplink>...</inapplink> takes two steps: findLinkString reads the
 * marked text, clearInAppLink strips the tags, and the span is then placed in the tag-free string.
 * CreditsStrFormatter rewrites "1 credits" as "1 credit".
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.elrania.app.im.core.R;
import me.syvovik.app.im.log.TZLog;

public class StrUtils {
    private static final String TAG = "StrUtils";
    /**
     * Literal markers around in-app link text, read by findLinkString and removed by
     * clearInAppLink.
     */
    private static final String TAG_INAPPLINK_START = "<inapplink>";
    private static final String TAG_INAPPLINK_END = "</inapplink>";
    public static final String SEP_COMMA = ",";
    public static final String SEP_MIDDLELINE = "-";
    public static final String SEP_UNDERLINE = "_";

    /**
     * Lower-cases char by char, so the copy keeps the length of str and an index found in it
     * applies to str itself (String.toLowerCase can change the length, as "İ" does).
     */
    public static String lowerCaseSameLength(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    public static boolean containsLetter(String str) {
        if (TextUtils.isEmpty(str)) return false;
        // (?s) lets . cross line breaks, so a letter after a newline still counts. Only ASCII
        // letters match, so "é" alone gives false.
        return str.matches("(?s).*[a-zA-Z].*");
    }

    public static boolean isLetterDigit(String str) {
        if (TextUtils.isEmpty(str)) return false;
        // True only for a non-empty string made wholly of ASCII letters and digits; a space or an
        // underscore gives false.
        return str.matches("^[a-z0-9A-Z]+$");
    }

    /**
     * Returns null for a null or empty list; each call creates a new Random.
     */
    public static File randomFileFromList(List<File> fileList) {
        int size = size(fileList);
        if (size > 0) {
            return fileList.get(new Random().nextInt(size));
        }
        return null;
    }

    /**
     * Same as randomFileFromList for strings: null on a null or empty list.
     */
    public static String randomFromList(List<String> strList) {
        int size = size(strList);
        if (size > 0) {
            return strList.get(new Random().nextInt(size));
        }
        return null;
    }

    /**
     * Every item, the last too, is followed by a tab, so ["a","b"] gives "a\tb\t". A null item
     * appears as "null".
     */
    public static String getStringFromList(List<String> strList) {
        int size = size(strList);
        if (size == 0) return "";
        String realStr = "";
        for (String str : strList) {
            realStr += (str + "\t");
        }
        return realStr;
    }

    /**
     * Treats null as empty, so callers can skip their own null check.
     */
    public static int size(List list) {
        if(null == list || list.size() <= 0) return 0;
        return list.size();
    }

    public static int size(Map map) {
        if(null == map || map.size() <= 0) return 0;
        return map.size();
    }

    /**
     * The plain allStr is set first so the view still shows the text when spanText is absent; an
     * empty allStr leaves the view unchanged. Only the first occurrence of spanText is styled. The
     * link movement method, which ClickableSpan needs to receive taps, is installed only when
     * onClick is given. The transparent highlight hides the press background.
     */
    public static void setSpanText(final TextView textView, String allStr, String spanText, @ColorRes int spanTextColor, boolean needUnderLine, final OnClickListener onClick){
        if (TextUtils.isEmpty(allStr)) return;
        textView.setText(allStr);
        int startIndex = allStr.indexOf(spanText);
        if (startIndex < 0) return;
        int endIndex = startIndex + spanText.length();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(allStr);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(onClick != null){
                    onClick.onClick(widget);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The color resource is resolved on every draw through the view's context,
                // replacing the link color that super applied.
                ds.setColor(ContextCompat.getColor(textView.getContext(), spanTextColor));
                if(needUnderLine){
                    ds.setUnderlineText(true);
                }else{
                    ds.setUnderlineText(false);
                }
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(onClick != null){
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(builder);
    }

    /**
     * Spans each spanTexts[i] at its first occurrence and routes its taps to onClick[i]; a missing
     * or null listener leaves that span inert. The loop breaks at the first text not found, so
     * later entries stay unstyled: with {"Terms","Foo","Privacy"} and no "Foo", only "Terms" is
     * spanned. Unlike the single-text version, this one always sets the movement method.
     */
    public static void setSpanText(final TextView textView, String allStr, final String[] spanTexts, @ColorRes int spanTextColor, boolean needUnderLine, final OnClickListener[] onClick){
        if(TextUtils.isEmpty(allStr)) return;
        int startIndex = -1, endIndex = -1;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(allStr);
        for(int i=0; i<spanTexts.length; i++) {
            startIndex = allStr.indexOf(spanTexts[i]);
            if(startIndex < 0) break;
            endIndex = startIndex + spanTexts[i].length();
            TZLog.d(TAG, "startIndex = " + startIndex + ", endIndex = " + endIndex);
            // Copies the loop index into a final local so each anonymous span keeps its own index
            // for the listener lookup.
            final int tempI = i;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (onClick != null && onClick.length > tempI) {
                        if (onClick[tempI] != null) {
                            onClick[tempI].onClick(widget);
                        }
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(ContextCompat.getColor(textView.getContext(), spanTextColor));
                    if (needUnderLine) {
                        ds.setUnderlineText(true);
                    } else {
                        ds.setUnderlineText(false);
                    }
                }
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(builder);
    }

    public static void setUnderlineSpan(TextView textView, String textContentString) {
        if (textView == null || TextUtils.isEmpty(textContentString)) {
            return;
        }
        SpannableString spanString = new SpannableString(textContentString);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spanString.setSpan(underlineSpan, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanString);
    }

    @Nullable
    public static SpannableString getSpannableStringBuilder(Context context, String textContentString, final String[] clickString, @ColorRes int clickStringColor, boolean setUnderLine, final OnClickListener[] clickListener) {
        if (TextUtils.isEmpty(textContentString)) {
            return null;
        }
        SpannableString spanString = new SpannableString(textContentString);
        int startIndex = -1, endIndex = -1;
        for(int i=0; i<clickString.length; i++) {
            startIndex = textContentString.indexOf(clickString[i]);
            if(startIndex < 0) break;
            endIndex = startIndex + clickString[i].length();
            TZLog.d(TAG, "startIndex = " + startIndex + ", endIndex = " + endIndex);
            final int tempI = i;
            ClickableSpan spanLink = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (clickListener != null && clickListener.length >tempI){
                        if(clickListener[tempI] != null){
                            clickListener[tempI].onClick(widget);
                        }
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    if(setUnderLine){
                        ds.setUnderlineText(true);
                    }else{
                        ds.setUnderlineText(false);
                    }
                }
            };

            spanString.setSpan(spanLink, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(clickStringColor != 0){
                ForegroundColorSpan blackSpan = new ForegroundColorSpan(ContextCompat.getColor(context, clickStringColor));
                spanString.setSpan(blackSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanString;
    }

    @Nullable
    public static SpannableString getSpannableStringBuilder(Context context, String textContentString, String clickString, @ColorRes int clickStringColor, boolean setUnderLine, final OnClickListener clickListener) {
        // Wraps the single text and listener in one-element arrays.
        return getSpannableStringBuilder(context, textContentString, new String[]{clickString}, clickStringColor, setUnderLine, new OnClickListener[]{clickListener});
    }

    /**
     * Spans the text between the in-app link tags, or returns null if there is none.
     */
    public static SpannableString getInAppLinkSpanString(ClickableSpan span, @NonNull String textContentString) {
        // The link is located in the tag-free text by indexOf, so "Tap
        // <inapplink>here</inapplink>" becomes "Tap here" with the span over 4..8. If the same
        // words appear earlier in the text, that earlier copy is spanned instead.
        String linkString = findLinkString(textContentString);
        String spannableString = clearInAppLink(textContentString);
        if(!TextUtils.isEmpty(linkString)) {
            int startIndex = spannableString.indexOf(linkString);
            int endIndex = startIndex + linkString.length();
            SpannableString spanString = new SpannableString(spannableString);
            spanString.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanString;
        }
        return null;
    }

    public static SpannableString getLinkTextSpanString(ClickableSpan span, String textContentString, String linkString) {
        // Tags are stripped before searching, so linkString must be given without them. Returns
        // null when linkString is empty or absent from the tag-free text.
        String spannableString = clearInAppLink(textContentString);
        if(!TextUtils.isEmpty(linkString) && spannableString.contains(linkString)) {
            int startIndex = spannableString.indexOf(linkString);
            int endIndex = startIndex + linkString.length();
            SpannableString spanString = new SpannableString(spannableString);
            spanString.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanString;
        }
        return null;
    }

    /**
     * Returns the text between the first start tag and the first end tag. It returns "" when
     * either tag is missing or no text comes between them, as in "<inapplink></inapplink>" or when
     * the end tag comes first.
     */
    private static String findLinkString(@NonNull String textContentString){
        int startIndex, endIndex;
        String linkString = "";
        if (textContentString.contains(TAG_INAPPLINK_START) && textContentString.contains(TAG_INAPPLINK_END)) {
            startIndex = textContentString.indexOf(TAG_INAPPLINK_START) + TAG_INAPPLINK_START.length();
            endIndex = textContentString.indexOf(TAG_INAPPLINK_END);
            if (endIndex > startIndex) {
                linkString = textContentString.substring(startIndex, endIndex);
            }
        }
        return linkString;
    }

    /** Get a SpannableString with ForegroundColorSpan */
    public static SpannableString getSpannableString(Context context, String clickString, String textContentString, @ColorRes int clickStringColor) {
        // Delegates with one color span over the first occurrence, returning null for empty inputs
        // just as the list version does.
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(ContextCompat.getColor(context, clickStringColor));
        List<ParcelableSpan> spansList = new ArrayList<>();
        spansList.add(blackSpan);
        return getSpannableString(clickString, textContentString, spansList, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /** Get a SpannableString with ForegroundColorSpan */
    public static SpannableString getSpannableString(@NonNull Context context, String textContentString, @ColorRes int clickStringColor, String... clickStrings) {
        // Colors the first occurrence of each clickString. Ranges are collected in a map keyed by
        // start index, so two strings starting at the same place keep only the later one's end. A
        // new span is created for each range because attaching the same span object again only
        // moves it.
        SpannableString spanString = new SpannableString(textContentString);
        ForegroundColorSpan span = null;
        Map<Integer, Integer> signList = new HashMap<>();
        for(String clickString : clickStrings) {
            int index = textContentString.indexOf(clickString);
            if (index != -1) {
                signList.put(index, index + clickString.length());
            }
        }

        for (int set : signList.keySet()) {
            span = new ForegroundColorSpan(ContextCompat.getColor(context, clickStringColor));
            int end = signList.get(set);
            spanString.setSpan(span, set, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanString;
    }

    /**
     * Orange at 1.2 times the size on the first occurrence of clickString; null for empty inputs.
     */
    public static SpannableString getPriceSpannableString(Activity activity, String clickString, String textContentString) {
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.orange));
        RelativeSizeSpan fontSpan = new RelativeSizeSpan(1.2f);
        List<ParcelableSpan> spansList = new ArrayList<>();
        spansList.add(blackSpan);
        spansList.add(fontSpan);
        return getSpannableString(clickString, textContentString, spansList, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    public static SpannableString getFormatSpannableString(@NonNull Activity activity, @Nullable String clickString,
                                                     @Nullable String textContentString, @ColorRes int clickStringColor, float clickTextFormat) {
        // Returns null when the color id or the scale is 0, as well as for empty inputs, so
        // callers must check for null before setting the text.
        if(clickStringColor == 0 || clickTextFormat == 0) {
            return null;
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(activity, clickStringColor));
        RelativeSizeSpan fontSpan = new RelativeSizeSpan(clickTextFormat);
        List<ParcelableSpan> spansList = new ArrayList<>();
        spansList.add(colorSpan);
        spansList.add(fontSpan);
        return getSpannableString(clickString, textContentString, spansList, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Enlarges clickContent 1.5 times without changing its color. Arguments come text first, then
     * target, the reverse of getSpannableString.
     */
    public static SpannableString getNew3CreditString(String textContentString, String clickContent) {
        RelativeSizeSpan fontSpan = new RelativeSizeSpan(1.5f);
        List<ParcelableSpan> spansList = new ArrayList<>();
        spansList.add(fontSpan);
        return getSpannableString(clickContent, textContentString, spansList, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Colors the first occurrence of clickContent_1 and the last of clickContent_2, so the same
     * word passed twice gets both copies colored. If both start at the same index, the map keeps
     * only the second's range.
     */
    public static SpannableString getInviteBonusString(Activity activity, String textContentString, String clickContent_1, String clickContent_2) {
        SpannableString spanString = new SpannableString(textContentString);
        ForegroundColorSpan span = null;
        Map<Integer, Integer> signList = new HashMap<>();
        int indexOf_normal = textContentString.indexOf(clickContent_1);
        if (indexOf_normal >= 0) {
            signList.put(indexOf_normal, indexOf_normal + clickContent_1.length());
        }
        int indexOf_bonus = textContentString.lastIndexOf(clickContent_2);
        if (indexOf_bonus >= 0) {
            signList.put(indexOf_bonus, indexOf_bonus + clickContent_2.length());
        }

        for (int set : signList.keySet()) {
            span = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_yellow_f5a623));
            int end = signList.get(set);
            spanString.setSpan(span, set, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanString;
    }

    /**
     * Same layout as getInviteBonusString, with a different color resource.
     */
    public static SpannableString getCouponString(Activity activity, String textContentString, String clickContent_1, String clickContent_2) {
        SpannableString spanString = new SpannableString(textContentString);
        ForegroundColorSpan span = null;
        Map<Integer, Integer> signList = new HashMap<>();
        int indexOf_normal = textContentString.indexOf(clickContent_1);
        if (indexOf_normal >= 0) {
            signList.put(indexOf_normal, indexOf_normal + clickContent_1.length());
        }
        int indexOf_bonus = textContentString.lastIndexOf(clickContent_2);
        if (indexOf_bonus >= 0) {
            signList.put(indexOf_bonus, indexOf_bonus + clickContent_2.length());
        }

        for (int set : signList.keySet()) {
            span = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_btn_checkresult_back));
            int end = signList.get(set);
            spanString.setSpan(span, set, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanString;
    }

    /**
     * Returns null for empty strings or an empty span list, but returns an unstyled copy when
     * clickString does not occur. Every span in the list goes on one range: clickString "$5" in
     * "Pay $5 now" gives 4..6.
     */
    public static SpannableString getSpannableString(String clickString, String textContentString, List<ParcelableSpan> spans, int spanFlag) {
        if (TextUtils.isEmpty(clickString) || TextUtils.isEmpty(textContentString) || spans == null || spans.size() == 0) {
            return null;
        }

        SpannableString spanString = new SpannableString(textContentString);
        int startIndex = textContentString.indexOf(clickString);
        if (startIndex >= 0) {
            int endIndex = startIndex + clickString.length();
            for(ParcelableSpan span : spans) {
                spanString.setSpan(span, startIndex, endIndex, spanFlag);
            }
        }
        return spanString;
    }

    /**
     * @param clickString 需要转换的字符串
     * @param textContentString 展现的字符串值
     * @param span 需要转换的效果SPAN
     * @param spanFlag 转换的Flag
     */
    public static SpannableString getClickableSpannableString(String clickString, String textContentString, ClickableSpan span, int spanFlag) {
        // Unlike getSpannableString, this method checks nothing for emptiness; a missing
        // clickString returns the text without the span.
        SpannableString spanString = new SpannableString(textContentString);
        int startIndex = textContentString.indexOf(clickString);
        if (startIndex >= 0) {
            int endIndex = startIndex + clickString.length();
            spanString.setSpan(span, startIndex, endIndex, spanFlag);
        }
        return spanString;
    }

    public static SpannableString getClickableSpannableString(String clickString, String textContentString, List<ParcelableSpan> spans, ClickableSpan span, int spanFlag) {
        // Style spans come from getSpannableString, which already returns null for empty inputs;
        // the click span is then added on the same first-occurrence range.
        SpannableString spanString = getSpannableString(clickString, textContentString, spans, spanFlag);
        if(spanString != null) {
            int startIndex = textContentString.indexOf(clickString);
            if (startIndex >= 0) {
                int endIndex = startIndex + clickString.length();
                spanString.setSpan(span, startIndex, endIndex, spanFlag);
            }
        }
        return spanString;
    }

    public static String clearInAppLink(String linkContentStr) {
        if (TextUtils.isEmpty(linkContentStr)) {
            return linkContentStr;
        }
        // replaceAll takes a regex, but the tags contain no regex metacharacters, so every copy is
        // removed literally.
        linkContentStr = linkContentStr.replaceAll(TAG_INAPPLINK_START, "");
        linkContentStr = linkContentStr.replaceAll(TAG_INAPPLINK_END, "");
        return linkContentStr;
    }

    /**
     * Makes "credits" singular after a value equal to 1: "You got 1 credits" becomes "You got 1
     * credit", and "1.0 credits" changes too, while "2 credits" stays. Any exception is caught,
     * and the text edited up to that point is returned.
     */
    public static String CreditsStrFormatter(final String str) {
        TZLog.i("CreditsStrFormatter", "bgn with:" + str);
        String ret = str;
        try {
            // drop the plural "s" of "credits" after the number 1, one match per pass
            while (true) {
                // Group 1 is the number, with no leading zero unless it is a decimal below one.
                // Group 4 is one separating char that is not a comma or period, and group 5 is the
                // word. A number joined straight to the word, as in "1credits", therefore does not
                // match.
                Pattern pattern = Pattern.compile("(([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9]))([^,.])(((?i)c)redits)");
                Matcher matcher = pattern.matcher(ret);
                boolean found = false;
                // Matches whose number is not 1 are passed over. The first match with 1 is edited
                // and the inner loop is left, because the edit shifts every later index.
                while (matcher.find()) {
                    int start = 0;
                    int end = 0;
                    float num = Float.parseFloat(matcher.group(1));
                    if (num == 1.0F) {
                        start = matcher.start(5);
                        end = matcher.end(5);
                        // end - 1 is the index of the final "s" of group 5; the string is rebuilt
                        // without that one char.
                        ret = ret.substring(0, end - 1) + ret.substring(end);
                        found = true;
                        break;
                    }
                }
                // Stops once a full pass finds no value of 1; otherwise a new matcher rescans the
                // edited text.
                if (! found) {
                    break;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        TZLog.i("CreditsStrFormatter", "rtn with:" + ret);
        return ret;
    }
}
