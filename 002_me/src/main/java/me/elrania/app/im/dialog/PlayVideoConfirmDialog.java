/*
 * Shows a confirmation dialog that offers a video in exchange for credits, with a cancel button
 * and a play button. The constructor stores the activity, the credits text and the play listener.
 * setFromWatchVideoNative has to be called before the dialog is created, because onCreate calls
 * initView, which reads the flag once to choose the title and heading. Cancel closes the dialog
 * itself, while the play button only forwards the click to the listener.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.Global;

public class PlayVideoConfirmDialog extends SuperDialog implements View.OnClickListener{
    private Activity mActivity;
    String mCredits;
    DialogInterface.OnClickListener leftBtnOnClickListener;
    private TextView tv_title;
    private TextView tv_text_head;
    private TextView tv_text_bottom_tip;
    private Button btn_play;
    /**
     * Selects which title and heading text to use. It is read only in initView, so changing it
     * after onCreate does not change what is shown.
     */
    private boolean isFromWatchVideoNative = false;

    public PlayVideoConfirmDialog(Activity activity, String credits, DialogInterface.OnClickListener listener) {
        super(activity, R.style.TranslucentFloatDialog);
        mActivity = activity;
        mCredits = credits;
        leftBtnOnClickListener = listener;
    }

    private void initView() {
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.btn_play).setOnClickListener(this);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_text_head = (TextView)findViewById(R.id.tv_text_head);
        tv_text_bottom_tip = (TextView)findViewById(R.id.tv_text_bottom_tip);
        btn_play = (Button)findViewById(R.id.btn_play);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog takes 78% of Global.WidthPixels, and the cast truncates the result, for
        // example 1080 * 0.78 = 842.4 becomes 842.
        lp.width = (int) (Global.WidthPixels * 0.78);
        getWindow().setAttributes(lp);

        if (isFromWatchVideoNative) {
            tv_title.setText(mActivity.getString(R.string.video_is_ready));
            // The credits string is inserted into the resource format first, and the result is
            // then parsed as HTML so that markup in the resource is rendered.
            tv_text_head.setText(Html.fromHtml(mActivity.getString(R.string.video_is_ready_content, mCredits)));
        } else {
            tv_title.setText(mActivity.getString(R.string.tip));
            tv_text_head.setText(Html.fromHtml(mActivity.getString(R.string.more_get_credits_video_ads_dialog_msg, mCredits)));
        }
        tv_text_bottom_tip.setText(Html.fromHtml(mActivity.getString(R.string.video_cached_preload_dialog_content)));
        btn_play.setText(mActivity.getString(R.string.more_get_credits_video_ads_dialog_continue, mCredits));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.btn_play) {
            // Passes this dialog with button index 0 and does not dismiss, so the listener decides
            // whether the dialog closes.
            leftBtnOnClickListener.onClick(this, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_play_confirm);
        // With both turned off, neither the back key nor a tap outside closes the dialog; only the
        // cancel button or a dismiss from the listener does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void setFromWatchVideoNative(boolean fromWatchVideoNative) {
        isFromWatchVideoNative = fromWatchVideoNative;
    }
}
