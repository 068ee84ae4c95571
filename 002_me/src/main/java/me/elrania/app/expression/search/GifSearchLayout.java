package me.elrania.app.expression.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The area of the chat screen that holds the gif search.
 */
public class GifSearchLayout extends FrameLayout {

    public GifSearchLayout(Context context) {
        super(context);
    }

    public GifSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
