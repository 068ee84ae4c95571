package me.elrania.app.im.view.contactpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The input field of the contact picker, after the picked contacts.
 */
public class MaxEditText extends EditText {

    public MaxEditText(Context context) {
        super(context);
    }

    public MaxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
