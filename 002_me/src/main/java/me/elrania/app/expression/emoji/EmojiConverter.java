package me.elrania.app.expression.emoji;

import android.content.Context;
import android.text.SpannableString;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the emoji codes of message text (the standard emoji encoding "eXXY", e.g. "e01a") into the
 * emoji they stand for. Codes with no emoji in the table are left in place.
 */
public class EmojiConverter {
    private static final Pattern EMOJI_CODE = Pattern.compile("e[0-9]{2}[a-z0-9]");
    private static final Map<String, String> EMOJI_TABLE = new HashMap<String, String>();

    static {
        String[][] table = {
                {"e001", "\uD83D\uDC66"}, {"e002", "\uD83D\uDC67"}, {"e003", "\uD83D\uDC8B"},
                {"e004", "\uD83D\uDC68"}, {"e005", "\uD83D\uDC69"}, {"e006", "\uD83D\uDC55"},
                {"e007", "\uD83D\uDC5F"}, {"e008", "\uD83D\uDCF7"}, {"e009", "\u260E"},
                {"e00a", "\uD83D\uDCF1"}, {"e00b", "\uD83D\uDCE0"}, {"e00c", "\uD83D\uDCBB"},
                {"e00d", "\uD83D\uDC4A"}, {"e00e", "\uD83D\uDC4D"}, {"e00f", "\u261D"},
                {"e010", "\u270A"}, {"e011", "\u270C"}, {"e012", "\u270B"},
                {"e013", "\uD83C\uDFBF"}, {"e014", "\u26F3"}, {"e015", "\uD83C\uDFBE"},
                {"e016", "\u26BE"}, {"e017", "\uD83C\uDFC4"}, {"e018", "\u26BD"},
                {"e019", "\uD83D\uDC1F"}, {"e01a", "\uD83D\uDC34"}, {"e01b", "\uD83D\uDE97"},
                {"e01c", "\u26F5"}, {"e01d", "\u2708"}, {"e01e", "\uD83D\uDE83"},
                {"e01f", "\uD83D\uDE85"}, {"e020", "\u2753"}, {"e021", "\u2757"},
                {"e022", "\u2764"}, {"e023", "\uD83D\uDC94"},
                {"e056", "\uD83D\uDE0A"}, {"e057", "\uD83D\uDE03"}, {"e058", "\uD83D\uDE1E"},
                {"e059", "\uD83D\uDE20"},
        };
        for (String[] entry : table) {
            EMOJI_TABLE.put(entry[0], entry[1]);
        }
    }

    /** The text with each known code replaced by its emoji. */
    public static String decodeEmoji(Context context, String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = EMOJI_CODE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String emoji = EMOJI_TABLE.get(matcher.group());
            matcher.appendReplacement(sb, Matcher.quoteReplacement(emoji != null ? emoji : matcher.group()));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * The text ready to show: when removeUnknownCodes is true, codes left without an emoji are
     * dropped.
     */
    public static String toDisplayText(String text, boolean removeUnknownCodes) {
        if (text == null || !removeUnknownCodes) {
            return text;
        }
        return EMOJI_CODE.matcher(text).replaceAll("");
    }

    /** The text with its emoji, or null for no text. */
    public static SpannableString convert(Context context, String text) {
        return text == null ? null : new SpannableString(decodeEmoji(context, text));
    }

    /** The text with its emoji; the text itself when it holds no known code. */
    public static SpannableString convertToSpannable(Context context, String text) {
        return new SpannableString(text == null ? "" : decodeEmoji(context, text));
    }
}
