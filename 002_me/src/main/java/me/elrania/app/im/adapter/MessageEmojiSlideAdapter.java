package me.elrania.app.im.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of a slide show (emoji pages, guides, promotions): one ready-made view per page.
 */
public class MessageEmojiSlideAdapter extends PagerAdapter {

    private final List<View> pageViews;

    public MessageEmojiSlideAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Pages are looked up again on a data change, so a moved page is shown at its new place.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
