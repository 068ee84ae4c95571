package me.elrania.app.im.indicator;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.elrania.app.im.core.R;

/**
 * Makes the dots under a pager: one dot a page, the first one selected.
 */
public class DotIndicatorBuilder {
    private final Context context;
    private int dotCount;

    public DotIndicatorBuilder(Context context) {
        this.context = context;
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
    }

    /**
     * The dot of page index; the first page's dot starts selected.
     */
    public ImageView createDot(int index) {
        ImageView dot = new ImageView(context);
        dot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        dot.setBackgroundResource(index == 0 ? R.drawable.icon_chat_dot_blue : R.drawable.icon_chat_dot);
        return dot;
    }

    /**
     * The dot in a container with the given margins (dp) left and right of it.
     */
    public LinearLayout createDotContainer(ImageView dot, int leftMarginDp, int rightMarginDp) {
        LinearLayout container = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(leftMarginDp);
        params.rightMargin = dp(rightMarginDp);
        container.setLayoutParams(params);
        container.addView(dot);
        return container;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
