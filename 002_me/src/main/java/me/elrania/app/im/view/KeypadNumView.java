/*
 * Builds a vertical, centered keypad key from styled XML attributes: a number label and, only when
 * the letters attribute is set, a second label below it. Touches swap the background between a
 * pressed drawable, chosen by is_main, and a transparent one that is also the resting background.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import me.elrania.app.im.core.R;

/**
 * 数字と任意の文字を表示するキーパッドのボタン
 */
public class KeypadNumView extends LinearLayout {
    /**
     * Read from is_main and defaults to false; selects the main or the call pressed background in
     * dispatchTouchEvent.
     */
    private boolean isMain;

    public KeypadNumView(Context context) {
        this(context, null);
    }

    public KeypadNumView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeypadNumView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Missing attributes fall back to black colors and a text size of 0; getDimension already
        // returns pixels, hence COMPLEX_UNIT_PX when applying the sizes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KeypadNumStyle);
        String number = typedArray.getString(R.styleable.KeypadNumStyle_number);
        int numberColor = typedArray.getColor(R.styleable.KeypadNumStyle_number_color, Color.BLACK);
        float numberTextSize = typedArray.getDimension(R.styleable.KeypadNumStyle_number_text_size, 0);
        isMain = typedArray.getBoolean(R.styleable.KeypadNumStyle_is_main, false);
        TextView numberText = new TextView(context);
        numberText.setTextColor(numberColor);
        numberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberTextSize);
        numberText.setText(number);
        numberText.setGravity(Gravity.CENTER);
        this.addView(numberText);

        // The letters label is added only when the attribute is present, so a key without letters
        // has a single child.
        String letters = typedArray.getString(R.styleable.KeypadNumStyle_letters);
        if (letters != null) {
            int lettersColor = typedArray.getColor(R.styleable.KeypadNumStyle_letters_color, Color.BLACK);
            float lettersTextSize = typedArray.getDimension(R.styleable.KeypadNumStyle_letters_text_size, 0);
            TextView lettersText = new TextView(context);
            lettersText.setTextColor(lettersColor);
            lettersText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lettersTextSize);
            lettersText.setText(letters);
            lettersText.setGravity(Gravity.CENTER);
            this.addView(lettersText);
        }
        // Recycled after the last read; the TypedArray must not be used past this point.
        typedArray.recycle();

        this.setBackgroundResource(R.drawable.shape_keypad_num_bg_transparent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isMain) {
                    this.setBackgroundResource(R.drawable.shape_keypad_main_num_bg_focus);
                } else {
                    this.setBackgroundResource(R.drawable.shape_keypad_call_num_bg_focus);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.setBackgroundResource(R.drawable.shape_keypad_num_bg_transparent);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

}
