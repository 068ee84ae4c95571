/*
 * Draws a rating as a row of star images, taking the rate in half-star units out of ten. setRate
 * rebuilds the row each time: rate / 2 full stars, one half star if the rate is odd, then empty
 * stars up to five. For example, 7 gives 3 full, 1 half and 1 empty, and 0 gives 5 empty. init
 * shows a rate of 9, which is 4 full stars and a half.
 */
package me.elrania.app.im.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.elrania.app.im.core.R;

public class DTLuckyRateStart extends LinearLayout {
    private Context mContext;
    private ImageView ivFull;
    private ImageView ivHalf;

    public DTLuckyRateStart(Context context) {
        this(context, null);
    }

    public DTLuckyRateStart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DTLuckyRateStart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    private void init() {
        // 30 by 30 raw pixels, not density-scaled; newStar reuses these params for every star.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
        ivFull = new ImageView(mContext);
        ivFull.setLayoutParams(layoutParams);
        ivFull.setImageResource(R.drawable.icon_appwall_star_full);

        ivHalf = new ImageView(mContext);
        ivHalf.setLayoutParams(layoutParams);
        ivHalf.setImageResource(R.drawable.icon_appwall_star_half);

        setRate(9);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setRate(int rate) {
        // Children are cleared first so repeated calls don't stack rows, and the single ivHalf
        // instance can be added again.
        removeAllViews();
        int full = rate / 2;
        int half = rate % 2;
        int empty;
        for (int i = 0; i < full; i++) {
            addView(newStar(R.drawable.icon_appwall_star_full));
        }
        if (half > 0) {
            addView(ivHalf);
        }

        if (rate > 0) {
            empty = 5 - full - half;
        } else {
            empty = 5;
        }
        for (int i = 0; i < empty; i++) {
            addView(newStar(R.drawable.icon_appwall_star_empty));
        }
        invalidate();
    }

    private ImageView newStar(int resId) {
        ImageView iv = new ImageView(mContext);
        iv.setLayoutParams(ivFull.getLayoutParams());
        iv.setImageResource(resId);
        return iv;
    }


}
