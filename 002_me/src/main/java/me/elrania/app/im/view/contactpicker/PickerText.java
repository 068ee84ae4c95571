/*
 * Builds one picked-contact chip: a visible single-line label stacked in a frame over a hidden 1x1
 * edit field that takes keyboard focus for the chip. Text typed into the hidden field is moved
 * into the main input field set by setMaxEditText, and focus follows it there. Delete presses
 * reaching the hidden field are reported to the OnDelKeyListener and then passed on, whether they
 * arrive as key events or as surrounding-text deletions. The label switches between a highlighted
 * look and a plain look, and getPickerTextWidth estimates the chip's width from the measured label
 * text.
 */
package me.elrania.app.im.view.contactpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.TextViewAndroid15Compat;
import me.elrania.app.im.util.ToolsForAll;

public class PickerText extends FrameLayout {
    private static final String TAG = "PickerText";
    private TextView tvText;
    private EditText etText;
    private EditText inputEdit;
    private String mText;
    private OnDelKeyListener listener;

    public PickerText(Context context, String text) {
        super(context);
        initText(context, text);
        // Padding is in raw pixels: 2 above and 2 below the chip.
        setPadding(0, 2, 0, 2);
        mText = text;
    }

    private void initText(Context context, String text) {
        // The hidden field is added first, so the label is drawn over it in the frame;
        // getIMEFocusView hands it out for focusing.
        etText = new PickerEdit(context);
        addView(etText);

        tvText = new TextView(context);
        tvText.setSingleLine();
        tvText.setText(text);
        addView(tvText);
        LayoutParams lp = (LayoutParams) tvText.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        lp.width = LayoutParams.WRAP_CONTENT;
        lp.setMargins(3, 0, 3, 0);
        tvText.setLayoutParams(lp);
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        float textsize = (DTApplication.getInstance().getResources().getDimension(R.dimen.contact_item_title_text_size));
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        tvText.setTextColor(getResources().getColor(R.color.app_theme_base_blue));

        TextViewAndroid15Compat.applyCompatibility(tvText);

        // The hidden 1x1 edit text only catches IME input for this chip
        FrameLayout.LayoutParams as1Params = (FrameLayout.LayoutParams) etText.getLayoutParams();
        as1Params.height = 1;
        as1Params.width = 1;
        as1Params.gravity = Gravity.TOP;
        etText.setLayoutParams(as1Params);

        int inputType = etText.getInputType();
        // ORs the no-suggestions flag and the filter variation onto the field's existing input
        // type, so bits already set are kept.
        etText.setInputType(inputType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);

        etText.addTextChangedListener(etTextWatcher);
        etText.setOnKeyListener(onEditTextKeyDownListener);
    }

    /**
     * Swallows Enter for both key directions so no newline reaches the hidden field; the keyboard
     * is hidden only once, on the down event.
     */
    View.OnKeyListener onEditTextKeyDownListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    ToolsForAll.hideSoftInputMethod(PickerText.this.getContext());
                }
                return true;
            }
            return false;
        }
    };

    TextWatcher etTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Until setMaxEditText has been called there is nowhere to forward text, so input
            // stays in the hidden field.
            if (inputEdit == null) {
                return;
            }
            // Clearing the hidden field below fires this watcher again with an empty Editable, and
            // this check ends that second call.
            if (s.length() == 0) {
                return;
            }
            // Move typed text over to the main input field
            etText.setText("");
            // setText replaces the main field's content with the typed characters instead of
            // appending them.
            inputEdit.setText(s);
            inputEdit.requestFocus();
            etText.clearFocus();
        }
    };

    public String getText() {
        return mText;
    }

    public void setText(String s) {
        mText = s;
        tvText.setText(s);
    }

    @SuppressLint("NewApi")
    public void clearHighLight() {
        tvText.setBackground(null);
        tvText.setTextColor(getResources().getColor(R.color.app_theme_base_blue));
    }

    public void setHighLight() {
        tvText.setBackgroundResource(R.drawable.shape_pickertext_solid);
        tvText.setTextColor(Color.WHITE);
    }

    public View getIMEFocusView() {
        return etText;
    }

    public void setOnDelKeyListener(OnDelKeyListener listener) {
        this.listener = listener;
    }

    public void setMaxEditText(EditText editText) {
        this.inputEdit = editText;
    }

    public class PickerEdit extends EditText {

        public PickerEdit(Context context) {
            super(context);
        }

        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            // Passing true lets the wrapper's target be changed; calls the wrapper does not
            // override go straight to the connection the base EditText built.
            MaxInputConnection connection = new MaxInputConnection(super.onCreateInputConnection(outAttrs), true);
            return connection;
        }

        public class MaxInputConnection extends InputConnectionWrapper {

            public MaxInputConnection(InputConnection target, boolean mutable) {
                super(target, mutable);
            }

            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                int keyCode = event.getKeyCode();
                int action = event.getAction();
                // Only the down half of DEL notifies the listener, so one press gives one
                // callback; every event is still forwarded.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (action == KeyEvent.ACTION_DOWN) {
                        OnDelKeyListener listener = PickerText.this.listener;
                        if (listener != null) {
                            listener.onDelKey();
                        }
                    }
                }
                return super.sendKeyEvent(event);
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Soft keyboards often delete through this call rather than through key events. A
                // synthetic DEL down is routed through sendKeyEvent so the listener fires, and
                // that event is forwarded to the target before the deletion itself runs.
                sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }
    }

    public int getPickerTextWidth() {
        TextPaint textPaint = tvText.getPaint();
        Rect rect = new Rect();
        // Measures mText, not the label's current contents, with the label's paint; getTextBounds
        // gives the tight bounds of the drawn glyphs.
        textPaint.getTextBounds(mText, 0, mText.length(), rect);
        // Adds a fixed 47 pixels to the text width, so text 100 pixels wide yields 147.
        int res = 47 + rect.width();
        return res;
    }
}
