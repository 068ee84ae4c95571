/*
 * Shows a wallet item with two alternative panels: a gift panel with a rounded background image,
 * or a points panel with a formatted balance. setGiftMode chooses which of the two is visible, and
 * setPoints or setValidPoint fills the points text. The formatted text is also kept in
 * formattedPoints. A separate dot indicator starts hidden and is toggled by setDotVisible.
 */
package me.elrania.app.im.mvp.modules.point.item;

import android.content.Context;
import android.text.ParcelableSpan;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.dt.imageloader.ImageLoadOptions;
import me.dt.imageloader.ImageLoader;

import lib.app.im.base.mvp.module.view.feedback.ItemFeedback;
import lib.app.im.base.mvp.module.view.item.BaseItemView;
import me.elrania.app.im.util.DensityUtil;
import app.client.core.im.util.SpanUtil;

public class PointItem extends BaseItemView implements View.OnClickListener {
    public RelativeLayout pointGiftLayout;
    public ImageView pointGiftImage;
    public LinearLayout pointContainer;
    public TextView pointsText;
    public View dotView;
    public SpannableString formattedPoints;

    public PointItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // These ids must exist in R.layout.item_wallet, which getLayoutRes supplies. Otherwise
        // findViewById returns null and the later calls on these fields fail.
        this.pointGiftLayout = findViewById(R.id.rl_point_gift);
        this.pointGiftImage = findViewById(R.id.iv_point_gift_bg);
        this.pointContainer = findViewById(R.id.ll_point_container);
        this.pointsText = findViewById(R.id.tv_points);
        View view = findViewById(R.id.view_dot);
        this.dotView = view;
        // 8 is View.GONE, so the dot stays hidden until setDotVisible(true) is called.
        view.setVisibility(8);
    }

    @Override
    public void initAttrs(AttributeSet attributeSet) {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wallet;
    }

    public void setFeedback(ItemFeedback feedback) {
    }

    /**
     * The two panels are mutually exclusive. With true, the gift layout is GONE and the points
     * container is VISIBLE. With false, the reverse happens and the gift background image is
     * loaded.
     */
    public void setGiftMode(boolean isGiftMode) {
        int i;
        RelativeLayout relativeLayout = this.pointGiftLayout;
        int i2 = 0;
        if (isGiftMode) {
            i = 8;
        } else {
            i = 0;
        }
        relativeLayout.setVisibility(i);
        LinearLayout linearLayout = this.pointContainer;
        if (!isGiftMode) {
            i2 = 8;
        }
        linearLayout.setVisibility(i2);
        if (!isGiftMode) {
            // The 8dp corner radius is converted to pixels for the current screen density before
            // it goes into the image options.
            int roundingRadius = DensityUtil.dp2px(8.0f);
            ImageLoader.INSTANCE.loadImage(this.context, Integer.valueOf(R.drawable.point_entrance_bg), this.pointGiftImage, new ImageLoadOptions.Builder().dontAnimate().centerCrop().setRoundingRadius(roundingRadius).build());
        }
    }

    /**
     * Shortcut for setPoints with ptsTotal fixed at 0.
     */
    public void setValidPoint(double validPoint) {
        setPoints(validPoint, 0.0d);
    }

    public void setPoints(double validPoint, double ptsTotal) {
        // The "0.00" pattern always gives two fraction digits. For example, 12.5 becomes "12.50",
        // and formatDisplayPoints is cut back to "12" before the separator.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String formatPoints = decimalFormat.format(validPoint);
        String formatDisplayPoints = formatPoints;
        // The separator is read from the formatter's locale symbols, not hard-coded as ".", so the
        // cut still works where the decimal separator is a comma.
        String separator = String.valueOf(decimalFormat.getDecimalFormatSymbols().getDecimalSeparator());
        if (formatPoints.contains(separator)) {
            formatDisplayPoints = formatPoints.substring(0, formatPoints.indexOf(separator));
        }
        // Enlarges the integer part within the formatted value
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(getSizeSpanProportion());
        List<ParcelableSpan> spanList = new ArrayList<>();
        spanList.add(sizeSpan);
        // formatDisplayPoints is a leading part of formatPoints, and the span list is built fresh
        // on each call.
        this.formattedPoints = SpanUtil.createSpannable(formatDisplayPoints, formatPoints, spanList, 33);
        this.pointsText.setText(this.formattedPoints);
    }

    /**
     * A factor of 1.875 makes the integer part 1.875 times the TextView's base text size. A
     * subclass can override this to change the ratio.
     */
    public float getSizeSpanProportion() {
        return 1.875f;
    }

    public void setDotVisible(boolean isShow) {
        View view = this.dotView;
        // Guards against a null dot view, for example if this is called before initViews has found
        // it.
        if (view != null) {
            view.setVisibility(isShow ? 0 : 8);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
