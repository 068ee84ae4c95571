/*
 * RelativeLayout that passes the first touch-down of each gesture, together with this view, to
 * AdClickTrackManager.checkLocation while intercepting. It does not change whether the touch is
 * intercepted.
 */
package me.elrania.app.im.ad.layout.implement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import me.elrania.app.im.ad.AdClickTrackManager;

public class InterceptRelativeLayout extends RelativeLayout {

    public InterceptRelativeLayout(Context context) {
        super(context);
    }


    public InterceptRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if(ev.getAction() == MotionEvent.ACTION_DOWN){

            AdClickTrackManager.getInstance().checkLocation(this,ev);

        }

        // Returning the superclass result keeps normal dispatch, so the check only observes the
        // event.
        return super.onInterceptTouchEvent(ev);
    }
}
