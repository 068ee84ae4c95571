/*
 * Builds its icon and label in code as a centred vertical column. The label comes from the
 * standard android:text attribute in the layout, so callers only need to set the icon and the text
 * colour afterwards.
 */
package com.lzy.imagepicker.view.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A button of the picker's footer bar: an icon above a short label.
 */
public class ItemIconWithText extends LinearLayout {
    private final ImageView mIcon;
    private final TextView mText;

    public ItemIconWithText(Context context) {
        this(context, null);
    }

    public ItemIconWithText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemIconWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mText = new TextView(context);
        // The label is 11 scaled pixels, so it follows the user's font-size setting.
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mText.setGravity(Gravity.CENTER);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            // A resource reference gives a non-zero id, and the text is loaded from resources. A
            // literal value gives 0, and the raw attribute text is used instead.
            int labelRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            CharSequence label = labelRes != 0 ? context.getText(labelRes)
                    : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            // Without a text attribute the label stays empty.
            if (label != null) {
                mText.setText(label);
            }
        }
    }

    public void setIcon(Drawable drawable) {
        mIcon.setImageDrawable(drawable);
    }

    public void setItemTextColor(int color) {
        mText.setTextColor(color);
    }
}
