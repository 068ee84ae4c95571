package me.elrania.app.im.wallet.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Banner pages beside the current one are drawn a little smaller, so the current banner stands
 * out while its neighbours peek in at the sides.
 */
public class BannerPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the current page, -1 and 1 for its neighbours.
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleY(scale);
    }
}
