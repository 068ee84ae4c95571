/*
 * Shows a floating prompt whose message is a string resource formatted with the caller's text, and
 * reports taps to a FloatWindowViewListener. The constructor inflates the layout into this view
 * and then binds the views. The close icon and the rl_close area both report clickCancel, and the
 * open-app text reports clickSure. With a null listener, every tap is ignored. The identifier lets
 * FloatWindowManager.removeViewWithIdentifier find and remove this window.
 */
package me.elrania.app.im.view.window;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.elrania.app.im.core.R;

public class FloatWindowGameOpenView extends FloatWindowView implements View.OnClickListener{
    private static final String TAG = "FloatWindowLotteryOpenView";
    protected TextView mTvTipsTxt;
    protected FloatWindowViewListener mFloatWindowViewListener;

    /**
     * Identity id
     */
    public static final String IDENTIFIER = "FloatWindowLotteryOpenView";

    public FloatWindowGameOpenView(FloatWindowViewListener floatWindowViewListener, String str) {
        mFloatWindowViewListener = floatWindowViewListener;
        LayoutInflater.from(getContext()).inflate(R.layout.dialog_float_window_lottery_open, this);
        initViews();
        // Needs initViews to have run first, because it is what assigns mTvTipsTxt.
        mTvTipsTxt.setText(getContext().getString(R.string.game_push_results_open_without_check_result, str));

        setIdentifier(IDENTIFIER);
    }

    public void initViews() {
        mTvTipsTxt = findViewById(R.id.tv_tips_txt);
        findViewById(R.id.iv_close_dialog).setOnClickListener(this);
        findViewById(R.id.tv_open_app).setOnClickListener(this);
        findViewById(R.id.rl_close).setOnClickListener(this);

    }

    /**
     * The listener receives this view, so it can decide how to close or act on the window.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_dialog) {
            if (null != mFloatWindowViewListener) {
                mFloatWindowViewListener.clickCancel(this);
            }
        } else if (v.getId() == R.id.tv_open_app) {
            if (null != mFloatWindowViewListener) {
                mFloatWindowViewListener.clickSure(this);
            }
        } else if (v.getId() == R.id.rl_close) {
            if (null != mFloatWindowViewListener) {
                mFloatWindowViewListener.clickCancel(this);
            }
        }
    }
}
