/*
 * Adds nothing to EditText: the three constructors pass straight to the matching EditText ones, so
 * the view can be built in code or inflated from XML, with or without a default style attribute.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text input of the chat and send pages.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
