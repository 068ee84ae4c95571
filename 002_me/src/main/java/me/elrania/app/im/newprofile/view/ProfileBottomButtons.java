/*
 * Shows a row of two buttons whose first labels come from the view's XML attributes. Both buttons
 * share this view's touch listener, which dims a button while it is pressed, and its click
 * listener, which routes the click by view id to one registered callback. The callback is set
 * through onBindActivity, and clicks made before it is set are dropped.
 */
package me.elrania.app.im.newprofile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import me.elrania.app.im.core.R;

/**
 * The view implements both listeners itself, so one instance serves both buttons and tells them
 * apart by id.
 */
public class ProfileBottomButtons extends LinearLayout implements View.OnTouchListener, View.OnClickListener {

    private Button mLeftBtn;
    private Button mRightBtn;

    /**
     * Stays null until onBindActivity, and clicks are ignored while it is null.
     */
    private OnClickListener mOnClickListener;

    public interface OnClickListener{
        void onClickLeft(Button button);
        void onClickRight(Button button);
    }

    public ProfileBottomButtons(Context context) {
        this(context, null);
    }

    public ProfileBottomButtons(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileBottomButtons(Context context, @Nullable AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        // The layout is inflated with this view as its root, so its children are added here; the
        // lookups below need it to hold left_btn and right_btn.
        LayoutInflater.from(context).inflate(R.layout.profile_buttons, this);
        mLeftBtn = findViewById(R.id.left_btn);
        mRightBtn = findViewById(R.id.right_btn);

        // With the short constructors, attrs is null, so no label is found and both buttons start
        // with no text.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileBottomButtons);

        String leftText= typedArray.getString(R.styleable.ProfileBottomButtons_leftText);
        String rightText = typedArray.getString(R.styleable.ProfileBottomButtons_rightText);

        mLeftBtn.setText(leftText);
        mRightBtn.setText(rightText);

        // Recycled only after both strings have been read; the typed array must not be used after
        // this.
        typedArray.recycle();

        mLeftBtn.setOnTouchListener(this);
        mRightBtn.setOnTouchListener(this);

        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    public Button getRightBtn(){
        return mRightBtn;
    }

    /**
     * GONE rather than INVISIBLE, so the left button takes no space in the row.
     */
    public void hideLeftBtn(){
        mLeftBtn.setVisibility(GONE);
    }

    /**
     * Replaces any earlier callback; passing null turns the callbacks off.
     */
    public void onBindActivity(OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        // The cast to Button holds because only the two buttons have this listener.
        if (view.getId() == R.id.left_btn){
            if (mOnClickListener != null){
                mOnClickListener.onClickLeft((Button) view);
            }
        } else if (view.getId() == R.id.right_btn){
            if (mOnClickListener != null){
                mOnClickListener.onClickRight((Button) view);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.left_btn || view.getId() == R.id.right_btn){
            switch (event.getAction()){
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // CANCEL also restores full opacity, so a press taken over by a parent does
                    // not leave the button half faded.
                    view.setAlpha(1f);
                    break;
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(0.5f);
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the event to the button, so its normal press handling and onClick
        // still run.
        return false;
    }

    public void setLeftText(@StringRes int resId){
        mLeftBtn.setText(resId);
    }

    /**
     * Unlike the left label, the right label can also be set from plain text.
     */
    public void setRightText(CharSequence charSequence){
        mRightBtn.setText(charSequence);
    }

    public void setRightText(@StringRes int resId){
        mRightBtn.setText(resId);
    }
}
