package me.elrania.app.im.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The number field of the keypad. Keys add and delete at the cursor (no soft keyboard); cut,
 * copy and paste are reported to the operation listener.
 */
public class KeypadNumberTextView extends EditText {

    private KeypadNumberTextViewOperationListener mOperationListener;

    public KeypadNumberTextView(Context context) {
        super(context);
        setShowSoftInputOnFocus(false);
    }

    public KeypadNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    public void setOperationListener(KeypadNumberTextViewOperationListener listener) {
        mOperationListener = listener;
    }

    /**
     * Puts the key's text at the cursor, replacing a selection.
     */
    public void addText(String text) {
        Editable editable = getText();
        int start = Math.max(0, getSelectionStart());
        int end = Math.max(0, getSelectionEnd());
        if (!isCursorVisible() || start > editable.length()) {
            start = end = editable.length();
        }
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    /**
     * Deletes the selection, or the character before the cursor.
     */
    public void deleteText() {
        Editable editable = getText();
        int start = Math.max(0, getSelectionStart());
        int end = Math.max(0, getSelectionEnd());
        if (!isCursorVisible()) {
            start = end = editable.length();
        }
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    /**
     * A long press on delete clears everything before the cursor (all of it when the cursor is
     * hidden).
     */
    public void deleteOnLongClick() {
        Editable editable = getText();
        int end = isCursorVisible() ? Math.max(0, getSelectionEnd()) : editable.length();
        editable.delete(0, end);
    }

    /**
     * Shows a number that was set, not typed: the cursor is hidden until the field is touched.
     */
    public void setTextAndHideCursor(String text) {
        setText(text);
        setSelection(length());
        setCursorVisible(false);
    }

    @Override
    public boolean performClick() {
        setCursorVisible(true);
        return super.performClick();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean handled = super.onTextContextMenuItem(id);
        if (mOperationListener != null) {
            if (id == android.R.id.cut) {
                mOperationListener.onOperationFire(KeypadNumberTextViewOperationListener.OperationCode.CUT);
            } else if (id == android.R.id.copy) {
                mOperationListener.onOperationFire(KeypadNumberTextViewOperationListener.OperationCode.COPY);
            } else if (id == android.R.id.paste) {
                mOperationListener.onOperationFire(KeypadNumberTextViewOperationListener.OperationCode.PASTE);
            }
        }
        return handled;
    }
}
