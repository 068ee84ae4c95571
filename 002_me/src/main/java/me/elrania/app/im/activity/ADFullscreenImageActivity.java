/*
 * Shows one offer-wall offer, looked up by the id in the launching intent, either as a detail page
 * (title, image, description and an optional credit reward) or as a lone full-screen image.
 * onCreate picks the layout from whether the offer has detail text, and both paths load the
 * offer's full image through the shared image loader. A tap on the detail block or the full-screen
 * image hands the offer to the offer-wall manager or to a web page, then closes the screen. In
 * full-screen mode a failed or cancelled image load also closes it, since the image is the only
 * content.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import me.elrania.app.im.core.R;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.util.ImageLoaderWrapper;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;
import lib.tracking.app.core.analytics.Analytics;

public class ADFullscreenImageActivity extends DTActivity {
    public static final String TAG = "ADFullscreenImageActivity";

    /**
     * Intent extra key for the id that onCreate passes to the offer-wall manager.
     */
    public static final String OFFER_ID = "offer_id";
    public ProgressBar mProgressBar;
    public DTSuperOfferWallObject mOffer;
    /**
     * Read by the image-load callbacks; set to true only for the full-screen layout, where a
     * missing image leaves nothing to show.
     */
    public boolean isFinishWhenLoadFailed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().trackPageView(TAG);
        Intent intent = getIntent();
        String offerId = intent.getStringExtra(OFFER_ID);
        // If the manager returns no offer for the id, the activity finishes before any layout is
        // set.
        mOffer = SuperOfferWallManager.getInstance().getOffer(offerId);
        if (mOffer == null) {
            finish();
            return;
        }
        String detail = mOffer.getDetail();
        // Null and empty detail text both count as none, so either one selects the full-screen
        // layout.
        if (detail != null && detail.length() > 0) {
            setContentView(R.layout.activity_ad_img_detail);
            isFinishWhenLoadFailed = false;
            showDetail();
        } else {
            setContentView(R.layout.activity_ad_img_fullscreen);
            isFinishWhenLoadFailed = true;
            showFullScreenImage();
        }
        // Both branches have set a layout by now, so these calls act on whichever view tree was
        // chosen.
        setStatusBarResource(R.color.transparent);
        removeViewPadding();
    }

    private void showDetail() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(mOffer.getName());

        // Assigned before showImage so the load-complete callback can hide it.
        mProgressBar = (ProgressBar) findViewById(R.id.progress);

        ImageView ivAd = (ImageView) findViewById(R.id.iv_ad);
        // Passing false keeps the image background unchanged on the detail page.
        showImage(ivAd, false);

        TextView tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvDetail.setText(mOffer.getDetail());
        setShowOfferListener(findViewById(R.id.ll_detail));

        String reward = mOffer.getReward();
        // The credits row is shown only when the reward parses as a positive integer, e.g. "50"
        // shows it with 50, while "0", "-5" or "abc" leave it as the layout set it; the parse
        // failure is swallowed so the page still opens.
        if (reward != null && reward.length() > 0) {
            try {
                int credits = Integer.parseInt(reward);
                if (credits > 0) {
                    findViewById(R.id.ll_credits).setVisibility(View.VISIBLE);
                    TextView tvCredits = (TextView) findViewById(R.id.tv_credits);
                    tvCredits.setText(getString(R.string.ad_get_credits, credits));
                }
            } catch (NumberFormatException ne) {
            }
        }
    }

    private void showFullScreenImage() {
        mProgressBar = (ProgressBar) findViewById(R.id.progress);
        ImageView ivImg = (ImageView) findViewById(R.id.iv_img);
        showImage(ivImg, true);
        setShowOfferListener(ivImg);
    }

    private void showImage(final ImageView imageView, final boolean fullScreen) {
        String url = mOffer.getFullImageUrl();
        ImageLoaderWrapper.getImageLoader().displayImage(url, imageView, new ImageLoadingListener() {
            // Loading failed
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On the detail page a failed load is ignored, because the text still gives the
                // screen content.
                if (isFinishWhenLoadFailed) {
                    finish();
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (isFinishWhenLoadFailed) {
                    finish();
                }
            }

            // Image loaded
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Guarded because findViewById returns null when the layout has no view with that
                // id.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                // Only the full-screen layout gets the background fill.
                if (fullScreen) {
                    changeImageViewBackground(imageView);
                }
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }
        });
    }

    // Fills the area around an image narrower than the screen with black.
    private void changeImageViewBackground(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        // Compares the drawable's intrinsic width with the stored screen width; e.g. an image 720
        // wide on a 1080-wide screen gets a black background, while a 1080-wide one keeps its own.
        int width = drawable.getIntrinsicWidth();
        TZLog.d("ADFullScreen", "image Width: " + width + ", activity width: " + Global.WidthPixels);
        if (width < Global.WidthPixels) {
            imageView.setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    private void setShowOfferListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOfferLink();
            }
        });
    }

    private void showOfferLink() {
        // Without a banner info list nothing is opened, though the screen still closes below.
        if (mOffer.getBannerInfoList() != null) {
            int linkOpenType = mOffer.getLinkOpenType();
            TZLog.d(TAG, "link open type=" + linkOpenType);
            // A type of 0 lets the manager open the offer; any other value reports the click and
            // loads the offer's link action in WebFullscreenActivity.
            if (linkOpenType == 0) {
                SuperOfferWallManager.getInstance().openOffer(this, mOffer);
            } else {
                SuperOfferWallManager.getInstance().reportOfferClick(mOffer);
                Intent intent = new Intent(ADFullscreenImageActivity.this, WebFullscreenActivity.class);
                intent.putExtra("extra_url", mOffer.getLinkAction());
                startActivity(intent);
            }
        }
        // Reached on every path, so any tap on the offer dismisses this screen.
        finish();
    }

    /**
     * Takes a View so it can serve as a layout onClick handler; it just closes the screen.
     */
    public void onClose(View view) {
        finish();
    }
}
