/*
 * Keeps the picked contacts as chips in an insertion-ordered map and shows each chip in the
 * FlowLayout just before the input field, which the constructor makes the flow layout's last
 * child. Two listeners on the input drive the flow. afterTextChanged clears any marked chip, turns
 * a trailing separator into an add request through addInput, and otherwise reports the trimmed
 * text. The key listener handles Enter, and delete on an empty field. addInput only hands the text
 * to OnContactAddListener, and a chip appears only when addContact is called. Removal with the
 * delete key goes through a mark-then-remove step held in mMarkedContact.
 */
package me.elrania.app.im.view.contactpicker;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import me.elrania.app.im.core.databinding.ContactPickerViewBinding;
import me.elrania.app.im.util.ToolsForAll;

/**
 * The "To" field of the compose and pick pages: the picked contacts as chips (PickerText), each
 * under its key, followed by the input field. Typing is reported to the PickerTextWatcher; with
 * auto add on, a number ended by a separator (or the keyboard's done key) is offered to the
 * OnContactAddListener. Delete in an empty field first marks the last chip, then removes it and
 * tells the OnContactDelListener.
 */
public class ContactPickerView extends FrameLayout {

    public interface OnContactAddListener {
        void onContactAdded(String inputContent);
    }

    public interface OnContactDelListener {
        void onContactDelete(String itemKey, String displayName);
    }

    public interface PickerTextWatcher {
        void onTextChanged(String inputText);
    }

    /**
     * With auto add on, typing one of these characters (comma, semicolon, newline or space) after
     * some text sends the text before it to addInput.
     */
    private static final String SEPARATORS = ",;\n ";

    private final ScrollView mScrollView;
    private final FlowLayout mFlowLayout;
    private final MaxEditText mEtText;
    private final TextView mTvHint;
    /**
     * LinkedHashMap keeps insertion order, so the last key iterated is the chip shown last, which
     * deleteLastContact relies on.
     */
    private final Map<String, PickerText> mContacts = new LinkedHashMap<>();

    private OnContactAddListener mOnContactAddListener;
    private OnContactDelListener mOnContactDelListener;
    private PickerTextWatcher mPickerTextWatcher;
    private boolean mAutoAddEnable = true;
    private boolean mIsFromSMSView = false;
    private boolean mFilterEmail = false;
    /**
     * The chip highlighted by the first delete press; the next press removes it. Any text change,
     * resetStatus, clearContacts or removal of that chip clears it.
     */
    private PickerText mMarkedContact;

    public ContactPickerView(Context context) {
        this(context, null);
    }

    public ContactPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ContactPickerViewBinding binding = ContactPickerViewBinding.inflate(LayoutInflater.from(context), this, true);
        mScrollView = binding.scroll;
        mFlowLayout = binding.flowLayout;
        mEtText = binding.etText;
        mTvHint = binding.tvHint;
        // The chips and the input flow together inside the scroll view.
        ((ViewGroup) mFlowLayout.getParent()).removeView(mFlowLayout);
        ((ViewGroup) mEtText.getParent()).removeView(mEtText);
        mScrollView.addView(mFlowLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mFlowLayout.addView(mEtText);
        mEtText.addTextChangedListener(mInputWatcher);
        mEtText.setOnKeyListener(mInputKeyListener);
        updateHint();
    }

    private final TextWatcher mInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit cancels a pending delete mark, so a later delete starts again at the
            // marking step.
            clearMark();
            String text = s.toString();
            // Length above 1 keeps a lone separator from counting as an entry; for "555," the last
            // char ',' is a separator, so "555" goes to addInput.
            if (mAutoAddEnable && text.length() > 1 && SEPARATORS.indexOf(text.charAt(text.length() - 1)) >= 0) {
                // When addInput clears the field, this watcher runs again with empty text, and
                // that nested pass updates the hint and reports an empty string; this pass returns
                // early.
                addInput(text.substring(0, text.length() - 1));
                return;
            }
            updateHint();
            if (mPickerTextWatcher != null) {
                mPickerTextWatcher.onTextChanged(text.trim());
            }
        }
    };

    private final OnKeyListener mInputKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the down event acts, so each press is handled once and not again on release.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            // On an empty field, delete works on the chips instead of the text; consuming the
            // event keeps the field from also handling it.
            if (keyCode == KeyEvent.KEYCODE_DEL && mEtText.getText().length() == 0) {
                deleteLastContact();
                return true;
            }
            // With auto add off, Enter is not consumed here and reaches the field as usual.
            if (keyCode == KeyEvent.KEYCODE_ENTER && mAutoAddEnable) {
                addInput(mEtText.getText().toString());
                return true;
            }
            return false;
        }
    };

    /**
     * The typed text goes to the OnContactAddListener, which adds the contact if it is one.
     */
    private void addInput(String input) {
        String content = input.trim();
        // Blank input is dropped without touching the field; with the email filter on, any text
        // containing '@' is dropped too and stays in the field.
        if (content.isEmpty() || (mFilterEmail && content.contains("@"))) {
            return;
        }
        // The field is cleared before the listener runs, so a listener that calls addContact finds
        // it already empty.
        mEtText.setText("");
        if (mOnContactAddListener != null) {
            mOnContactAddListener.onContactAdded(content);
        }
    }

    private void deleteLastContact() {
        if (mContacts.isEmpty()) {
            return;
        }
        // Walks the whole map to reach the last-inserted key, because LinkedHashMap gives no
        // direct access to its tail.
        String lastKey = null;
        for (String key : mContacts.keySet()) {
            lastKey = key;
        }
        PickerText last = mContacts.get(lastKey);
        // A press whose last chip is not yet marked only highlights it and returns; the next
        // press, with nothing typed in between, finds it marked and removes it.
        if (mMarkedContact != last) {
            clearMark();
            mMarkedContact = last;
            last.setHighLight();
            return;
        }
        // removeContact also drops the mark; the listener then gets the key and the chip's text
        // after the chip is gone.
        removeContact(lastKey);
        if (mOnContactDelListener != null) {
            mOnContactDelListener.onContactDelete(lastKey, last.getText());
        }
    }

    private void clearMark() {
        if (mMarkedContact != null) {
            mMarkedContact.clearHighLight();
            mMarkedContact = null;
        }
    }

    private void updateHint() {
        // The hint shows only with no chips and nothing typed.
        mTvHint.setVisibility(mContacts.isEmpty() && mEtText.getText().length() == 0 ? View.VISIBLE : View.GONE);
    }

    public void addContact(String key, String displayName) {
        // A null key or one already present is ignored, so one key never gets two chips; a null
        // name shows as an empty chip.
        if (key == null || mContacts.containsKey(key)) {
            return;
        }
        PickerText chip = new PickerText(getContext(), displayName == null ? "" : displayName);
        chip.setMaxEditText(mEtText);
        mContacts.put(key, chip);
        // Index childCount - 1 puts the chip just before the input field, which is the last child.
        mFlowLayout.addView(chip, mFlowLayout.getChildCount() - 1);
        // Clearing the field also fires the watcher, which drops any mark and reports an empty
        // text.
        mEtText.setText("");
        updateHint();
        scrollToEnd();
    }

    public void removeContact(String key) {
        // An unknown key does nothing. This path does not call OnContactDelListener; only the
        // delete key path does.
        PickerText chip = mContacts.remove(key);
        if (chip == null) {
            return;
        }
        // The mark is forgotten when it points at the removed chip, so a later delete does not
        // compare against a detached view.
        if (chip == mMarkedContact) {
            mMarkedContact = null;
        }
        mFlowLayout.removeView(chip);
        updateHint();
    }

    public void clearContacts() {
        // Only chips leave the flow layout; the input field stays as its last child.
        for (PickerText chip : mContacts.values()) {
            mFlowLayout.removeView(chip);
        }
        mContacts.clear();
        mMarkedContact = null;
        updateHint();
    }

    public MaxEditText getEtText() {
        return mEtText;
    }

    public FlowLayout getFlowLayout() {
        return mFlowLayout;
    }

    public void setEditBoxEmpty() {
        mEtText.setText("");
    }

    public void clearInput() {
        mEtText.setText("");
    }

    /**
     * Back to typing: no chip marked, the input focused.
     */
    public void resetStatus() {
        clearMark();
        mEtText.requestFocus();
        updateHint();
    }

    /**
     * The page is done with the field: the keyboard goes.
     */
    public void onFinish() {
        ToolsForAll.hideSoftInputMethod(getContext());
    }

    /**
     * The page grew back after the keyboard closed.
     */
    public void onSizeExpanded() {
        scrollToEnd();
    }

    public void scrollToEnd() {
        // Posted so the scroll runs after the pending layout pass has sized the new chip;
        // scrolling at once could use the old content height.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public void setHint(String hint) {
        mTvHint.setText(hint);
    }

    public void setHintColor(int color) {
        mTvHint.setTextColor(color);
    }

    public void setAutoAddEnable(boolean enable) {
        mAutoAddEnable = enable;
    }

    /**
     * The SMS pages pick phone numbers: the keyboard is the phone pad.
     */
    public void setIsFromSMSView(boolean isFromSMSView) {
        mIsFromSMSView = isFromSMSView;
        // The phone class brings up the number pad; false switches back to plain text.
        mEtText.setInputType(isFromSMSView ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_CLASS_TEXT);
    }

    /**
     * With the filter on, typed email addresses are not offered as contacts.
     */
    public void setmFilterEmail(boolean filterEmail) {
        mFilterEmail = filterEmail;
    }

    public void setInputMethodActionListener(TextView.OnEditorActionListener listener) {
        // Editor actions such as the keyboard's done key go straight to this listener and not
        // through addInput.
        mEtText.setOnEditorActionListener(listener);
    }

    public void setOnContactAddListener(OnContactAddListener listener) {
        mOnContactAddListener = listener;
    }

    public void setOnContactDelListener(OnContactDelListener listener) {
        mOnContactDelListener = listener;
    }

    public void setPickerTextWatcher(PickerTextWatcher watcher) {
        mPickerTextWatcher = watcher;
    }
}
