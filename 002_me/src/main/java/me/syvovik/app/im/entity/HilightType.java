package me.syvovik.app.im.entity;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The letters of a search result that matched, kept per kind of match (1: the name, 2: the number or its
 * spelling); the matched letters are shown highlighted.
 */
public class HilightType {
    private static final int HILIGHT_COLOR = Color.rgb(0x1e, 0x88, 0xe5);
    private final HashMap<Byte, ArrayList<Integer>> letters = new HashMap<>();

    public void setHilightLetters(byte kind, ArrayList<Integer> indexes) {
        letters.put(kind, indexes);
    }

    /** The positions of the matched letters for this kind of match, or null. */
    public ArrayList<Integer> getHilightLetters(byte kind) {
        return letters.get(kind);
    }

    public static CharSequence getHilightText(String text, HilightType type) {
        return getHilightText(text, (byte) 1, type);
    }

    public static CharSequence getHilightText(String text, byte kind, HilightType type) {
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        ArrayList<Integer> indexes = type == null ? null : type.getHilightLetters(kind);
        if (indexes != null) {
            for (Integer i : indexes) {
                if (i != null && i >= 0 && i < text.length()) {
                    span.setSpan(new ForegroundColorSpan(HILIGHT_COLOR), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return span;
    }
}
