package me.elrania.app.expression.emoji;

import android.content.Context;
import android.text.SpannableString;

/**
 * Makes the text of a message, with its emoji codes shown as emoji, for a TextView.
 */
public class EmojiSpanUtil {

    public static SpannableString toSpannableString(Context context, String text) {
        return EmojiConverter.convertToSpannable(context, text);
    }
}
