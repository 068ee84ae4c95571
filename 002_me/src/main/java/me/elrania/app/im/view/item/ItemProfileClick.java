/*
 * Row that looks like ItemProfileNormal but takes every touch itself: onInterceptTouchEvent
 * returns true, so its child views never receive touches, and its own onClick does nothing.
 */
package me.elrania.app.im.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemProfileClick extends ItemProfileNormal {
    public ItemProfileClick(@NonNull Context context) {
        super(context);
    }

    public ItemProfileClick(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
