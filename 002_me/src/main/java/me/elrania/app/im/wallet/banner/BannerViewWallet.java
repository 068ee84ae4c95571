/*
 * Displays wallet banners as an endlessly looping carousel that can advance on its own, with a row
 * of dot indicators. setBanners installs a BannerPagerAdapter that reports Integer.MAX_VALUE pages
 * and maps each page to a banner by modulo. It also builds one dot per banner and starts the pager
 * near the middle of that range, so the user can swipe either way. Auto-scroll is a handler
 * message that reschedules itself to advance currentPosition every 3 seconds; touches pause and
 * restart it, and onPageSelected keeps currentPosition and the dots in step with manual swipes.
 * Banner taps are tracked and forwarded to a BannerLinkListener registered with setFeedback.
 */
package me.elrania.app.im.wallet.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.WalletConfig;
import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.tracker.TrackerEvents;
import me.elrania.app.im.util.ImageLoaderWrapper;
import me.elrania.app.im.wallet.banner.transformer.BannerPageTransformer;

public class BannerViewWallet extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    private Context context;
    private ViewPager viewPager;
    private LinearLayout indicatorContainer;
    private List<WalletConfig.BannerConfigBean> banners;
    private List<View> indicators;
    /**
     * Absolute pager position, not a banner index. onPageSelected sets it and the auto-scroll
     * handler increments it.
     */
    private int currentPosition;
    /**
     * Gates onTouch. It starts true, but no scroll messages are queued until setAutoScroll runs.
     */
    private boolean autoScrollEnabled = true;
    private AutoScrollHandler autoScrollHandler;
    /**
     * Set when the first banner image loads, so the pager is resized and given its transformer
     * only once across all pages.
     */
    private boolean pageTransformerSet;
    private BannerLinkListener linkListener;

    public BannerViewWallet(Context context) {
        this(context, null);
    }

    public BannerViewWallet(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewWallet(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_banner_magic, this, true);
        initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp);
        viewPager.setOnTouchListener(this);
        viewPager.addOnPageChangeListener(this);
        int pageMargin = (int) context.getResources().getDimension(R.dimen.wallet_banner_page_margin);
        viewPager.setPageMargin(pageMargin);
        viewPager.setOffscreenPageLimit(3);
        indicatorContainer = (LinearLayout) findViewById(R.id.ll_indication);
    }

    /**
     * The list must be non-empty: its size is a modulo divisor here, in onPageSelected and in the
     * adapter, and zero would throw ArithmeticException.
     */
    public void setBanners(List<WalletConfig.BannerConfigBean> banners) {
        this.banners = banners;
        viewPager.setAdapter(new BannerPagerAdapter(context, this.banners));
        indicators = new ArrayList<>();
        for (int i = 0; i < this.banners.size(); i++) {
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins here are raw pixels, not dp.
            params.setMargins(8, 0, 0, 0);
            imageView.setLayoutParams(params);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.banner_point_on);
            } else {
                imageView.setBackgroundResource(R.drawable.banner_point_off);
            }
            indicators.add(imageView);
            indicatorContainer.addView(imageView);
        }
        // Start near the middle of the endless page range, aligned to the first banner
        currentPosition = Integer.MAX_VALUE / 2;
        // Subtracting the remainder makes the start a multiple of the banner count, so it shows
        // banner 0. With two banners, 1073741823 becomes 1073741822.
        currentPosition = currentPosition - currentPosition % this.banners.size();
        viewPager.setCurrentItem(currentPosition);
    }

    public void startAutoScroll() {
        enableAutoScroll(true);
    }

    public void enableAutoScroll(boolean enabled) {
        setAutoScroll(enabled, true);
    }

    /**
     * Creates the handler lazily on the first call. It always clears pending messages before
     * queuing a new one, so repeated calls never stack several 3-second ticks.
     */
    public void setAutoScroll(boolean enabled, boolean drawIndicator) {
        autoScrollEnabled = enabled;
        indicatorContainer.setVisibility(drawIndicator ? VISIBLE : GONE);
        if (autoScrollHandler == null) {
            autoScrollHandler = new AutoScrollHandler(getContext());
        }
        if (autoScrollEnabled) {
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
        } else {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Needs an earlier setAutoScroll call, because that is where the handler is created. Clearing
     * the flag also stops onTouch from rescheduling.
     */
    public void stopAutoScroll() {
        autoScrollHandler.removeCallbacksAndMessages(null);
        autoScrollEnabled = false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recording the selected page lets the next auto-scroll tick continue from a page the user
        // swiped to, instead of jumping back.
        currentPosition = position;
        // With 3 banners, page 1073741825 lights dot 2.
        int indicatorIndex = position % indicators.size();
        selectIndicator(indicatorIndex);
    }

    private void selectIndicator(int selectPos) {
        for (int i = 0; i < indicators.size(); i++) {
            if (selectPos == i) {
                indicators.get(i).setBackgroundResource(R.drawable.banner_point_on);
            } else {
                indicators.get(i).setBackgroundResource(R.drawable.banner_point_off);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false on every path leaves the swipe itself to the ViewPager. This listener
        // only pauses auto-scroll while a finger moves, and restarts the full 3-second delay when
        // the gesture ends or is cancelled.
        if (!autoScrollEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                autoScrollHandler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_CANCEL:
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
                break;
            case MotionEvent.ACTION_UP:
                autoScrollHandler.removeCallbacksAndMessages(null);
                autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
                break;
        }
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Reports Integer.MAX_VALUE pages to give an endless loop. Every page index is reduced modulo
     * the banner count.
     */
    class BannerPagerAdapter extends PagerAdapter {

        private Context context;
        private List<WalletConfig.BannerConfigBean> banners;
        /**
         * Shared by all pages: images are cached in memory and on disk, decoded as RGB_565 with
         * subsampling and faded in over 300 ms.
         */
        private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer(300))
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        public BannerPagerAdapter(Context context, List<WalletConfig.BannerConfigBean> banners) {
            this.banners = banners;
            this.context = context;
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(context);
            // The absolute position is stored on the view so the click handler finds the shown
            // banner with the same modulo the image uses.
            view.setTag(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int realPos = (Integer) view.getTag();
                    WalletConfig.BannerConfigBean bannerConfigBean = banners.get(realPos % banners.size());
                    // Without a listener the tap is ignored entirely, including the tracking
                    // event.
                    if (linkListener != null) {
                        EventTracker.getInstance().sendEvent(String.format(TrackerEvents.BANNER_CLICK_FORMAT, bannerConfigBean.getLink(), bannerConfigBean.getImage()));
                        linkListener.onLinkSelected(bannerConfigBean.getLink());
                    }
                }
            });
            ImageLoaderWrapper.displayImage(banners.get(position % banners.size()).getImage(), view, displayOptions, new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Runs only for the first image to finish loading. It sizes the pager to its
                    // current width with a 351:160 ratio, so a width of 702 px gives a height of
                    // 320 px, and installs the page transformer.
                    if (!pageTransformerSet) {
                        int screenWidth = viewPager.getWidth();
                        int viewHeight = screenWidth * 160 / 351;

                        RelativeLayout.LayoutParams viewPagerLayoutParams = (LayoutParams) viewPager.getLayoutParams();
                        viewPagerLayoutParams.height = viewHeight;
                        viewPagerLayoutParams.width = screenWidth;
                        viewPager.setLayoutParams(viewPagerLayoutParams);
                        viewPager.setPageTransformer(true, new BannerPageTransformer());
                        pageTransformerSet = true;
                    }
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            container.addView(view);
            return view;
        }
    }

    /**
     * Each message 0 advances one page and queues the next one after 3000 ms, so the loop runs
     * until its messages are removed. Built with the no-argument Handler constructor, it runs on
     * the looper of the thread that creates it.
     */
    private class AutoScrollHandler extends Handler {
        WeakReference<Context> contextRef;

        public AutoScrollHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the held context has been garbage collected, the loop stops without
            // rescheduling.
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            if (msg.what == 0) {
                currentPosition = currentPosition + 1;
                viewPager.setCurrentItem(currentPosition);
                autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    /**
     * Registers the receiver for banner taps; a later call replaces the earlier one.
     */
    public void setFeedback(BannerLinkListener linkListener) {
        this.linkListener = linkListener;
    }

    /**
     * Receives the link of a tapped banner after the click event has been sent to the tracker.
     */
    public interface BannerLinkListener {
        void onLinkSelected(String link);
    }
}
