package me.elrania.app.im.util;

import android.text.ParcelableSpan;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collection;
import java.util.List;

/**
 * Sizes of lists, and the styled texts of the wallet: amounts whose decimals (and sign) are drawn
 * smaller, and texts with a highlighted or clickable part.
 */
public class CollectionUtils {

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * A point amount with two decimals; the decimals are drawn at ratio of the text size.
     */
    public static SpannableString formatPoint(double point, float ratio) {
        return smallDecimals(new DecimalFormat("0.00").format(point), ratio);
    }

    /**
     * An amount of the running number views (the wallet's points) with two decimals, drawn at ratio of the text size.
     */
    public static SpannableString formatMoneySpan(double money, float ratio) {
        return smallDecimals(new DecimalFormat("0.00").format(money), ratio);
    }

    /**
     * A token amount: whole tokens, and at most two decimals drawn at ratio of the text size.
     */
    public static SpannableString buildTokenSpan(double tokens, float ratio) {
        return smallDecimals(new DecimalFormat("0.##").format(tokens), ratio);
    }

    /**
     * The tokens still needed followed by the description, which is drawn at ratio of the text size.
     */
    public static SpannableString buildTokenDetailSpan(double tokensToNext, String description, float ratio) {
        String number = new DecimalFormat("0.##").format(tokensToNext);
        String desc = description == null ? "" : description;
        SpannableString text = new SpannableString(number + " " + desc);
        text.setSpan(new RelativeSizeSpan(ratio), number.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The full text with each of spans set, with flags, on the first place part appears in it.
     */
    public static SpannableString buildSpannableString(String part, String full, List<? extends ParcelableSpan> spans, int flags) {
        SpannableString text = new SpannableString(full);
        int start = full.indexOf(part);
        if (start >= 0 && spans != null) {
            for (ParcelableSpan span : spans) {
                text.setSpan(span, start, start + part.length(), flags);
            }
        }
        return text;
    }

    /**
     * The fill text with the link text in it coloured by colorSpans and made clickable by linkSpan.
     */
    public static SpannableString buildClickableText(String linkText, String fillText, List<?> colorSpans, ClickableSpan linkSpan, int flags) {
        SpannableString text = new SpannableString(fillText);
        int start = fillText.lastIndexOf(linkText);
        if (start >= 0) {
            int end = start + linkText.length();
            if (colorSpans != null) {
                for (Object span : colorSpans) {
                    text.setSpan(span, start, end, flags);
                }
            }
            if (linkSpan != null) {
                text.setSpan(linkSpan, start, end, flags);
            }
        }
        return text;
    }

    private static SpannableString smallDecimals(String amount, float ratio) {
        SpannableString text = new SpannableString(amount);
        int dot = amount.indexOf(DecimalFormatSymbols.getInstance().getDecimalSeparator());
        if (dot >= 0) {
            text.setSpan(new RelativeSizeSpan(ratio), dot, amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
