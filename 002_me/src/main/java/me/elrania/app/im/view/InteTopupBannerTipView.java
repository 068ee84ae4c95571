/*
 * Inflates a banner with a tip text and an icon inside a clickable container, and exposes setters
 * for the text, the icon image, the container click listener and the container visibility.
 */
package me.elrania.app.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.elrania.app.im.core.R;

public class InteTopupBannerTipView extends LinearLayout {

    private TextView mBannerTip;
    private ImageView mBannerArrow;
    /**
     * Clicks and visibility are set on this container, so they cover the whole icon area, not just
     * the image.
     */
    private LinearLayout IconLayout;

    public InteTopupBannerTipView(Context context) {
        super(context);
        initView(context);
    }

    public InteTopupBannerTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InteTopupBannerTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each constructor calls this; the inflated layout is attached to this view, so the views
     * found are its own children.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_inte_topup_banner_tip_layout, this);
        mBannerTip = (TextView) findViewById(R.id.banner_tip_tip_text);
        mBannerArrow = (ImageView) findViewById(R.id.banner_tip_icon);
        IconLayout = (LinearLayout)findViewById(R.id.banner_tip_icon_layout);
    }

    public void setIcon(int resourceID) {
        mBannerArrow.setImageResource(resourceID);
    }

    public void setIconListener(View.OnClickListener listener){
        IconLayout.setOnClickListener(listener);
    }
    /**
     * Takes View constants such as VISIBLE or GONE; hiding the container hides the icon with it.
     */
    public void setIconVisibility(int visibility){
        IconLayout.setVisibility(visibility);
    }
    public void setTipText(String text){
        mBannerTip.setText(text);
    }
}
