/*
 * Shows three onboarding pages in a ViewFlipper, built in the constructor from three parallel
 * resource arrays, and moves between them on horizontal flings with slide animations. Each page is
 * tagged with its index, which the dot indicator drawing, the fling handling and the animation
 * listener read to find the current page. The last page holds get-start and login buttons that
 * forward to a Callback given through setCallback, plus terms and policy links that open
 * WebViewActivity. Page views are reported through FBEventForAdBuy on attach and after each fling
 * that changes page.
 */
package me.elrania.app.im.phonenumberadbuy.registerguide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import me.elrania.app.im.activity.WebViewActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumberadbuy.event.FBEventForAdBuy;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.Global;

public class GuideView extends ViewFlipper implements GestureDetector.OnGestureListener, Animation.AnimationListener {
    /**
     * Image, title and content arrays are read with the same index, so they must stay the same
     * length; changeGuideView also reads index 2, so at least three entries are assumed.
     */
    private int[] mGuideImgRes = new int[]{
            R.drawable.register_guide_main1,
            R.drawable.register_guide_main2,
            R.drawable.register_guide_main3,
    };

    private int[] mTitleStrRes = new int[]{
            R.string.privatenumber_advertisingvolume_guidefirst_title,
            R.string.privatenumber_advertisingvolume_guidesecond_title,
            R.string.privatenumber_advertisingvolume_guidethird_title,
    };

    private int[] mContentStrRes = new int[]{
            R.string.privatenumber_advertisingvolume_guidefirst_content,
            R.string.privatenumber_advertisingvolume_guidesecond_content,
            R.string.privatenumber_advertisingvolume_guidethird_content,
    };


    /**
     * ARGB values: both dots use the same gray, the unselected one at alpha 0x33 (about 20%)
     * instead of fully opaque.
     */
    private static final int DEFAULT_DOT_COLOR = 0x33222222;
    private static final int SELECTED_DOT_COLOR = 0xFF222222;
    private Paint mDefaultDotPaint;
    private Paint mSelectedDotPaint;
    private float mDotMarginBottom;
    private float mDotSize, mDotTotalLength;
    private Callback mCallback;
    private Animation mLeftInAnim;
    private Animation  mLeftOutAnim;
    private Animation mRightInAnim;
    private Animation mRightOutAnim;
    private GestureDetector mGestureDetector;

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mLeftInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.profile_photo_left_in);
        mLeftOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.profile_photo_left_out);
        mRightInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.profile_photo_right_in);
        mRightOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.profile_photo_right_out);
        // Only the in-animations get the listener, so onAnimationEnd runs once per page change,
        // when the incoming page has arrived.
        mLeftInAnim.setAnimationListener(this);
        mRightInAnim.setAnimationListener(this);
        mDefaultDotPaint = new Paint();
        mDefaultDotPaint.setColor(DEFAULT_DOT_COLOR);
        mDefaultDotPaint.setAntiAlias(true);
        mSelectedDotPaint = new Paint();
        mSelectedDotPaint.setColor(SELECTED_DOT_COLOR);
        mSelectedDotPaint.setAntiAlias(true);

        mDotMarginBottom = 20.f * Global.ScaledDensity;
        mDotSize = 8.f * Global.ScaledDensity;
        // Dots and the gaps between them are each one dot wide, so n dots span 2n - 1 dot sizes;
        // with 3 pages and ScaledDensity 2 that is 5 × 16 = 80 px.
        mDotTotalLength = mDotSize * (mGuideImgRes.length * 2 - 1);

        // dispatchDraw expects a current child with an Integer tag, which the pages added here
        // provide.
        addGuideView();
        mGestureDetector = new GestureDetector(getContext(), this);
    }

    public static interface Callback {
        void onClickGetStart();
        void onClickLogin();
    }

    private void addGuideView() {
        int count = mGuideImgRes.length;
        View guideView = null;
        ImageView img;
        TextView title ;
        TextView content ;
        View button;
        for (int i = 0; i < count; i++) {
            // The cast below relies on guide_img sitting inside a LinearLayout in this page
            // layout.
            guideView = View.inflate(getContext(), R.layout.register_guaid_view, null);
            img = guideView.findViewById(R.id.guide_img);
            title = guideView.findViewById(R.id.guide_title);
            content = guideView.findViewById(R.id.guide_content);
            img.setImageResource(mGuideImgRes[i]);
            // The image is square, its side the smaller of 56% of screen height and screen width;
            // at 1080 × 2340 px, 0.56 × 2340 = 1310 exceeds 1080, so the side is 1080.
            int margin = (int) (0.56 * Global.HeightPixels);
            int imgWidth = margin > Global.WidthPixels ? Global.WidthPixels : margin;
            LinearLayout.LayoutParams imageViewParams = (LinearLayout.LayoutParams)img.getLayoutParams();
            imageViewParams.width = imgWidth;
            imageViewParams.height = imgWidth;
            // The same variable is reused as the top margin: 8 scaled px on screens taller than
            // 2000 px, otherwise none.
            margin = Global.HeightPixels > 2000 ? (int) (Global.ScaledDensity * 8) : 0;
            imageViewParams.topMargin = margin;
            img.setLayoutParams(imageViewParams);
            title.setText(mTitleStrRes[i]);
            content.setText(mContentStrRes[i]);
            // Only the last page gets the buttons and links; the other pages keep cl_get_start in
            // whatever visibility the layout declares.
            if (i == count - 1) {
                View getStartLayout = guideView.findViewById(R.id.cl_get_start);
                getStartLayout.setVisibility(VISIBLE);
                button = guideView.findViewById(R.id.get_start_btn);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mCallback) {
                            mCallback.onClickGetStart();
                        }
                    }
                });

                View loginButton = guideView.findViewById(R.id.tv_login);
                loginButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mCallback) {
                            mCallback.onClickLogin();
                        }
                    }
                });
                TextView legalLink = guideView.findViewById(R.id.service);
                legalLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                legalLink.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickTermsService(view);
                    }
                });
                legalLink = guideView.findViewById(R.id.policy);
                legalLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                legalLink.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onPrivacyPolicy(view);
                    }
                });
            }
            // The Integer tag is the page's original index, and everything that asks for the
            // current page reads it.
            guideView.setTag(i);
            addView(guideView);
        }

    }

    /**
     * Swaps the content of the second and third pages when exactly three children exist, but keeps
     * their tags and the last child's buttons. The buttons therefore stay on the final page, and
     * the dots still follow position. Calling it again sets the same content rather than restoring
     * the original order.
     */
    public void changeGuideView() {
        if (getChildCount() == 3 && null != getChildAt(1) && null != getChildAt(2)) {
            View guideView = getChildAt(1);
            ImageView img = guideView.findViewById(R.id.guide_img);
            TextView title = guideView.findViewById(R.id.guide_title);
            TextView content = guideView.findViewById(R.id.guide_content);
            img.setImageResource(mGuideImgRes[2]);
            title.setText(mTitleStrRes[2]);
            content.setText(mContentStrRes[2]);

            guideView = getChildAt(2);
            img = guideView.findViewById(R.id.guide_img);
            title = guideView.findViewById(R.id.guide_title);
            content = guideView.findViewById(R.id.guide_content);
            img.setImageResource(mGuideImgRes[1]);
            title.setText(mTitleStrRes[1]);
            content.setText(mContentStrRes[1]);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        View view = getCurrentView();
        int selected = (int) view.getTag();
        for (int i = 0; i < mGuideImgRes.length; i++) {
            if (selected == i) {
                canvas.drawCircle((width - mDotTotalLength)/2 + (i * 2 + 0.5f) * mDotSize, height - mDotSize/2 -  mDotMarginBottom,
                        mDotSize/ 2, mSelectedDotPaint);
            } else {
                canvas.drawCircle((width - mDotTotalLength)/2 + (i * 2 + 0.5f) * mDotSize, height - mDotSize/2 - mDotMarginBottom,
                        mDotSize/ 2, mDefaultDotPaint);
            }
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        super.dispatchTouchEvent(event);

        return true;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (null != mCallback) {
            int index = (int)getCurrentView().getTag();
            if (index == mGuideImgRes.length - 1) {
                View privacyPolicyLayout = getCurrentView().findViewById(R.id.privacy_policy_layout);
                privacyPolicyLayout.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Because dispatchTouchEvent feeds the detector directly, returning false here does not stop
     * onFling from being reported.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (null == e1 || null == e2) {
            return false;
        }
        View view = getCurrentView();
        int selected = (int) view.getTag();
        if (e1.getX() - e2.getX() > 0) {
            setInAnimation(mLeftInAnim);
            setOutAnimation(mLeftOutAnim);
            if(selected < mGuideImgRes.length - 1) {
                showNext();
                FBEventForAdBuy.getInstance().sendShowLaunchGuideEvent(selected + 1);
            }

        } else if (e1.getX() - e2.getX() < 0) {
            setInAnimation(mRightInAnim);
            setOutAnimation(mRightOutAnim);
            if (selected > 0) {
                showPrevious();
                FBEventForAdBuy.getInstance().sendShowLaunchGuideEvent(selected - 1);
            }
        }
        return true;
    }

    /**
     * Opens the terms page in WebViewActivity, passing the title as a string resource id under
     * "Title" and the address under "URL"; onPrivacyPolicy follows the same pattern.
     */
    public void onClickTermsService(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("Title", R.string.welcome_first_service);
        bundle.putString("URL", Resources.TOS_URL);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    public void onPrivacyPolicy(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("Title", R.string.welcome_first_policy);
        bundle.putString("URL", Resources.PP_URL);
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtras(bundle);
        getContext().startActivity(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        FBEventForAdBuy.getInstance().sendShowLaunchGuideEvent(0);
    }
}
