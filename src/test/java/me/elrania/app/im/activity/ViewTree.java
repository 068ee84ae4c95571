/*
 * Helpers for reading a view tree without knowing its layout ids. One flattens all visible text
 * into one string and the other finds the first list.
 */
package me.elrania.app.im.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

/** Reads a screen's view tree the way the group tests look for rows and texts. */
final class ViewTree {

    private ViewTree() {
    }

    /**
     * A TextView gives its text. A group joins each child's text, each followed by '|', depth
     * first, so a group of "a" and "b" gives "a|b|". Any other view gives "".
     */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i))).append('|');
        }
        return text.toString();
    }

    /**
     * Searches depth first in child order and returns the first ListView met, which may be the
     * view itself; it returns null when there is none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
