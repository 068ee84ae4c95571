/*
 * ConstraintLayout that reports each ACTION_DOWN seen during touch interception to
 * AdClickTrackManager.checkLocation. It then leaves the interception decision to the superclass,
 * so children still receive the touch.
 */
package me.elrania.app.im.ad.layout.implement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import me.elrania.app.im.ad.AdClickTrackManager;

public class InterceptConstraintLayout extends ConstraintLayout {

    public InterceptConstraintLayout(Context context) {
        super(context);
    }


    public InterceptConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // getAction matches only the first finger down; later fingers arrive as
        // ACTION_POINTER_DOWN and are not reported.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){

            AdClickTrackManager.getInstance().checkLocation(this,ev);

        }

        return super.onInterceptTouchEvent(ev);
    }
}
