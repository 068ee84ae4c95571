/*
 * Converts answer text with inline markup into a SpannableStringBuilder. One regex walks the text:
 * runs of plain text are copied unchanged, and each bold or link tag is replaced by its inner text
 * with a bold or clickable span over it. A click on a link calls the caller's LinkClinkListener
 * with the link's text and number.
 */
package me.elrania.app.im.mvp.modules.more.feedback.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns an issue's answer text into styled text: "<bold>x</bold>" is shown bold and
 * "<link:NN>x</link>" is a link that calls the listener with its text and action code NN.
 */
public class AnswerIssuesUtil {

    public interface LinkClinkListener {
        void linkClick(String linkText, int action);
    }

    /**
     * The lazy .*? stops at the first closing tag, so tags do not nest, and DOTALL lets tagged
     * text span lines. Group 1 holds bold text; groups 2 and 3 hold a link's number and text.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("<bold>(.*?)</bold>|<link:(\\d+)>(.*?)</link>", Pattern.DOTALL);

    /**
     * Null for a null text.
     */
    public static SpannableStringBuilder analyzeText(Context context, String text, final LinkClinkListener listener) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = TAG_PATTERN.matcher(text);
        int last = 0;
        while (matcher.find()) {
            // Example: for "a <bold>b</bold> c" this copies "a ", appends a bold "b", and the
            // final append adds " c".
            builder.append(text, last, matcher.start());
            int start = builder.length();
            if (matcher.group(1) != null) {
                builder.append(matcher.group(1));
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                final String linkText = matcher.group(3);
                // \d+ ensures only digits, but a number beyond int range makes parseInt throw.
                final int action = Integer.parseInt(matcher.group(2));
                builder.append(linkText);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (listener != null) {
                            listener.linkClick(linkText, action);
                        }
                    }
                }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = matcher.end();
        }
        builder.append(text, last, text.length());
        return builder;
    }
}
