/*
 * Builds in code a horizontal row of two text views, centred vertically. The left one has zero
 * width and weight 1, so it takes whatever space the right one leaves, which pushes the right text
 * to the end. The setters only pass text or a colour to one of the two views.
 */
package me.elrania.app.im.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * A row of the credit card confirm page: a label on the left and its value on the right.
 */
public class ItemCreditCardConfirmLayout extends LinearLayout {

    private final TextView tvLeft;
    private final TextView tvRight;

    public ItemCreditCardConfirmLayout(@NonNull Context context) {
        this(context, null);
    }

    public ItemCreditCardConfirmLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvLeft = new TextView(context);
        tvRight = new TextView(context);
        tvRight.setGravity(Gravity.END);
        // Width 0 with weight 1: this view gets the space left after the right view is measured.
        addView(tvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLeftText(CharSequence text) {
        tvLeft.setText(text);
    }

    public void setRightText(CharSequence text) {
        tvRight.setText(text);
    }

    /**
     * @param colorResId a colour resource, such as R.color.orange
     */
    public void setRightTextColor(int colorResId) {
        // The id is looked up through the context, so a raw colour value cannot be passed here.
        tvRight.setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }
}
