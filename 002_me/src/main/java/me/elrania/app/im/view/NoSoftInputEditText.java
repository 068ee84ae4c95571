/*
 * EditText with methods that change its content at the cursor from code. addText inserts text or
 * replaces the selection, and deleteText removes the selection or the one character before the
 * cursor. deleteOnLongClick removes the selection or everything before the cursor, and clearText
 * empties the field.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.exception.ExceptionUtils;

public class NoSoftInputEditText extends EditText {
    public NoSoftInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoSoftInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSoftInputEditText(Context context) {
        super(context);
    }

    /**
     * Replaces the selection with value and puts the cursor after it; a failing replace is logged
     * and leaves the text as it was.
     */
    public void addText(String value) {
        if (null == value) {
            return;
        }
        Editable editable = getText();
        int len = editable.length();

        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start != -1 && end != -1) {
            try {
                editable.replace(start, end, value);
            } catch (Exception e) {
                TZLog.e("NoSoftInputEditText", "addText exception e " + ExceptionUtils.getStackTrace(e));
            }
        }
        // Only a change in length triggers setText and the cursor move, so replacing a selection
        // with text of the same length leaves the cursor where it was.
        if (len != editable.length()) {
            setText(editable);
            if (value.length() + start <= editable.length()) {
                setSelection(start + value.length());
            }
        }
    }

    public void deleteOnLongClick() {
        Editable editable = getText();
        int len = editable.length();

        if (len > 0) {
            int start = getSelectionStart();
            int end = getSelectionEnd();

            if (end > start) {
                editable.delete(start, end);
            } else if (end > 0) {
                // With no selection, removes everything from the start up to the cursor.
                editable.delete(0, getSelectionEnd());
            }
        }
    }

    public void deleteText() {
        Editable editable = getText();
        int len = editable.length();

        if (len > 0) {
            int start = getSelectionStart();
            int end = getSelectionEnd();

            if (end > start) {
                editable.delete(start, end);
            } else if (end > 0) {
                // With no selection, removes the single character before the cursor; at position 0
                // nothing is removed.
                editable.delete(getSelectionEnd() - 1, getSelectionEnd());
            }
        }
    }

    public void clearText() {
        this.setText("");
    }
}
