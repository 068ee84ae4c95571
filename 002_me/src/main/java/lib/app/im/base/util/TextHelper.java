package lib.app.im.base.util;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import me.elrania.app.im.core.R;

/**
 * Text helpers of the card input pages: a highlighted part of a message and checks of what the
 * user typed.
 */
public class TextHelper {

    /** full with each occurrence of part in the highlight colour. */
    public static SpannableString highlightText(Context context, String part, String full) {
        SpannableString text = new SpannableString(full);
        if (part == null || part.isEmpty()) {
            return text;
        }
        int color = ContextCompat.getColor(context, R.color.color_yellow_f5a623);
        for (int start = full.indexOf(part); start >= 0; start = full.indexOf(part, start + part.length())) {
            text.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** A post code with letters, which the CN and US post codes never have. */
    public static boolean isPostCodeInvalid(String postCode) {
        return postCode != null && postCode.matches(".*[a-zA-Z].*");
    }
}
