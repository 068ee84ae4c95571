/*
 * Lays out a horizontal row of two TextViews that split the width evenly. The left one takes its
 * label from the android:text attribute in XML. The right one starts empty and is filled in code
 * through setRightText and setRightTextColor.
 */
package me.elrania.app.im.view.portouthead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the port-out summary: a label on the left (android:text) and its value on the right.
 */
public class ItemNormalLayout extends LinearLayout {

    private final TextView mLeftText;
    private final TextView mRightText;

    public ItemNormalLayout(Context context) {
        this(context, null);
    }

    public ItemNormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLeftText = new TextView(context);
        mRightText = new TextView(context);
        mRightText.setGravity(Gravity.END);
        if (attrs != null) {
            // A resource reference such as @string/... yields a nonzero id, resolved through
            // setText(int). A literal string yields 0 here and is read as raw text instead. When
            // android:text is absent, getAttributeValue returns null and the label stays empty.
            int resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (resId != 0) {
                mLeftText.setText(resId);
            } else {
                mLeftText.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
            }
        }
        // Width 0 with weight 1 on both children gives each half of the row, however long its text
        // is.
        addView(mLeftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    public void setRightTextColor(int colorResId) {
        // colorResId must be a color resource id, not a color value; it is resolved against this
        // view's resources.
        mRightText.setTextColor(getResources().getColor(colorResId));
    }
}
