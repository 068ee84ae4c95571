/*
 * A title bar with a left image, centred text and a right slot that shows either an image or text.
 * The three click targets all use this view's onClick, which dispatches by view id. A left click
 * with no listener set finishes the hosting Activity. A right click does nothing unless a listener
 * is set.
 */
package me.elrania.app.im.newprofile.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import me.elrania.app.im.core.R;

public class CommonTitleView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Points to whichever right view is in use, the image at first, so getRightView and
     * hideRightView act on the visible one.
     */
    private View mCurrentRightView;
    private ImageView mLeftImg;
    private ImageView mRightImg;
    private TextView mCenterText;
    private TextView mRightText;
    private Context mContext;

    private OnClickListener mLeftClickListener;
    private OnClickListener mRightClickListener;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mContext = getContext();
        LayoutInflater.from(mContext).inflate(R.layout.common_title_view, this);
        mCenterText = (TextView) findViewById(R.id.center_text);
        mRightText = (TextView) findViewById(R.id.right_text);
        mLeftImg = (ImageView) findViewById(R.id.left_img);
        mRightImg = (ImageView) findViewById(R.id.right_img);
        mLeftImg.setOnClickListener(this);
        mRightImg.setOnClickListener(this);
        mRightText.setOnClickListener(this);
        mCurrentRightView = mRightImg;
    }

    /**
     * The finish fallback applies only when the view was inflated with an Activity context; other
     * contexts make a left click without a listener do nothing.
     */
    private void onLeftClicked(View v) {
        if (mLeftClickListener != null) {
            mLeftClickListener.onClick(v);
        } else if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    private void onRightClicked(View v) {
        if (mRightClickListener != null) {
            mRightClickListener.onClick(v);
        }
    }

    public void setOnLeftClick(OnClickListener onLeftClick) {
        mLeftClickListener = onLeftClick;
    }

    public void setOnRightClick(OnClickListener onRightClick) {
        mRightClickListener = onRightClick;
    }


    public void setLeftImage(int res) {
        mLeftImg.setImageResource(res);
    }

    public void setRightImage(int res) {
        mRightImg.setImageResource(res);
    }

    public void setCenterText(@StringRes int text) {
        setCenterText(mContext.getResources().getText(text));
    }

    public void setCenterText(CharSequence text) {
        mCenterText.setText(text);
    }

    public void showRightText(@StringRes int text) {
        showRightText(mContext.getResources().getText(text));
    }

    /**
     * Switches the right slot from image to text. No method shown here switches it back, and later
     * setRightImage calls change a view that stays hidden.
     */
    public void showRightText(CharSequence text) {
        mRightText.setText(text);
        mRightText.setVisibility(VISIBLE);
        mRightImg.setVisibility(GONE);
        mCurrentRightView = mRightText;
    }

    public View getLeftView() {
        return mLeftImg;
    }

    public View getRightView() {
        return mCurrentRightView;
    }

    /**
     * Takes a color resource id, not a color value, and resolves it through ContextCompat.
     */
    public void setRightTextColor(int color) {
        mRightText.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void hideLeftView() {
        mLeftImg.setVisibility(GONE);
    }

    /**
     * Hides only the current right view, so after showRightText the image and the text both end up
     * hidden.
     */
    public void hideRightView() {
        mCurrentRightView.setVisibility(GONE);
    }

    /**
     * Dispatch works by id, so the inflated layout must give its views left_img, right_img and
     * right_text.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_img) {
            onLeftClicked(v);
        } else if (id == R.id.right_img || id == R.id.right_text) {
            onRightClicked(v);
        }
    }

}
