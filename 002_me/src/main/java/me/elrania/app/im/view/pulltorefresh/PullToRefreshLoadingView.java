/*
 * Builds a pull-to-refresh header or footer from an inflated layout with a status label, an arrow
 * image, a progress spinner and a last-refresh date. A caller moves it through states with
 * pullToRefresh, releaseToRefresh, refreshing and reset. Each of these swaps the label text. The
 * first two turn the arrow with one of two opposite rotations, while refreshing and reset swap the
 * arrow for the spinner and back. Labels given to the setters show up at the next state call, and
 * setRefreshDate stamps the current time into the date text.
 */
package me.elrania.app.im.view.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import me.elrania.app.im.core.R;

public class PullToRefreshLoadingView extends FrameLayout {

    /**
     * Length in milliseconds of each arrow turn, used by both rotations.
     */
    static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

    private ImageView mHeaderImage;
    private final ProgressBar mHeaderProgress;

    private String mPullLabel;
    private String mRefreshingLabel;
    private String mReleaseLabel;

    private SimpleDateFormat mSimpleDateFormat;

    private final TextView mHeaderText;
    private final TextView mLatestRefreshDateText;
    private final Animation mRotateAnimation, mResetRotateAnimation;

    public PullToRefreshLoadingView(Context context, int mode, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);

        // Month-day, year, then 24-hour time; no locale is passed, so the default locale is used.
        mSimpleDateFormat = new SimpleDateFormat("MM-dd, yyyy HH:mm");

        // Inflating with this as root attaches the layout's views as children of this FrameLayout,
        // and header is this view itself.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_loading_view, this);

        mHeaderText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        mLatestRefreshDateText = (TextView) header.findViewById(R.id.refresh_date);
        mHeaderImage = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        mHeaderProgress = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

        final Interpolator interpolator = new LinearInterpolator();
        // Turns from 0 to -180 degrees about the image centre; fillAfter keeps the arrow turned
        // after the animation ends instead of snapping back.
        mRotateAnimation = new RotateAnimation(0, -180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(interpolator);
        mRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setFillAfter(true);

        // Mirror of the first rotation, from -180 back to 0, played when the user drags back under
        // the release threshold.
        mResetRotateAnimation = new RotateAnimation(-180, 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mResetRotateAnimation.setInterpolator(interpolator);
        mResetRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        mResetRotateAnimation.setFillAfter(true);

        mReleaseLabel = releaseLabel;
        mPullLabel = pullLabel;
        mRefreshingLabel = refreshingLabel;

        // mode 2: pull up to refresh
        switch (mode) {
            // Only mode 2 gets the upward arrow; every other value, including unknown ones, falls
            // to the downward arrow.
            case 2:
                mHeaderImage.setImageResource(R.drawable.icon_pulltorefresh_up_arrow);
                break;
            default:
                mHeaderImage.setImageResource(R.drawable.icon_pulltorefresh_down_arrow);
                break;
        }
    }

    public void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
        // Clearing first drops any turn still running, so the new animation starts from its own
        // from-angle.
        mHeaderImage.clearAnimation();
        mHeaderImage.startAnimation(mResetRotateAnimation);
    }

    public void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        mHeaderImage.clearAnimation();
        // INVISIBLE keeps the arrow's space in the layout while the spinner is shown.
        mHeaderImage.setVisibility(View.INVISIBLE);
        mHeaderProgress.setVisibility(View.VISIBLE);

    }

    public void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
        mHeaderImage.clearAnimation();
        mHeaderImage.startAnimation(mRotateAnimation);
    }

    public void reset() {
        // Reset does not start a rotation, and refreshing already cleared the arrow's animation,
        // so the arrow comes back unrotated.
        mHeaderText.setText(mPullLabel);
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderProgress.setVisibility(View.GONE);
    }

    public void setPullLabel(String pullLabel) {
        mPullLabel = pullLabel;
    }

    public void setRefreshDate() {
        // The string resource is used as a format pattern whose specifier receives the formatted
        // current time.
        mLatestRefreshDateText.setText(String.format(getResources().getString(R.string.pull_to_refresh_refreshing_date), mSimpleDateFormat.format(new Date())));
    }

    public void setRefreshingLabel(String refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        mReleaseLabel = releaseLabel;
    }
}
