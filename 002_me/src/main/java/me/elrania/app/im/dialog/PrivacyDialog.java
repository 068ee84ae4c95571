/*
 * Builds a two-button privacy dialog through chained setters for the title, message, button texts
 * and listener. The setters only store values, which initView copies into the views during
 * onCreate, so they must be called before the first show. Back and search keys are consumed, which
 * leaves the buttons as the only way to respond. Neither button dismisses the dialog, so the
 * listener has to do it. show() does nothing when the dialog is already visible, when the app is
 * in the background, or when the activity is null or finishing.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.log.TZLog;

public class PrivacyDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "PrivacyDialog";
    private Activity mContext;

    private Button button1;
    private Button button2;
    private String topButtonText;
    private String bottomButtomText;
    private String message;
    private String title;
    /**
     * Can stay null, and each click branch checks for null before calling it.
     */
    OnClickListener onClickListener;

    public PrivacyDialog(Activity context) {
        super(context, R.style.dialog_new1);
        mContext = context;
    }

    private void initListener () {
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
    }

    private void initView() {
        button1 = (Button)findViewById(R.id.button1);
        button2 = (Button)findViewById(R.id.button2);
        // The texts come from the setters at the time of onCreate; calling a setter later does not
        // update these views.
        button1.setText(topButtonText);
        button2.setText(bottomButtomText);
        ((TextView)findViewById(R.id.title_message)).setText(title);
        ((TextView)findViewById(R.id.message)).setText(message);
    }

    /**
     * An id can match at most one of the two separate checks, so each click reports at most one
     * callback.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.button1) {
            TZLog.d(TAG, "click button1");
            if (onClickListener != null) {
                onClickListener.onClickTopButton();
            }
        }

        if (v.getId() == R.id.button2) {
            TZLog.d(TAG, "click button2");
            if (onClickListener != null) {
                onClickListener.onClickBottomButton();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_dialog_layout);
        initView();
        initListener();
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back and search, so the dialog cannot be closed with
                // them; every other key returns false and gets the default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Each setter returns this so that calls can be chained before show().
     */
    public PrivacyDialog setTopButtonText(String topButtonText) {
        this.topButtonText = topButtonText;
        return  this;
    }

    public PrivacyDialog setBottomButtomText(String bottomButtomText) {
        this.bottomButtomText = bottomButtomText;
        return this;
    }

    public PrivacyDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PrivacyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public interface OnClickListener {
        void onClickTopButton();
        void onClickBottomButton();
    }

    public PrivacyDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }

        // A request made while the app is in the background is dropped without a retry, so the
        // caller has to call show() again later.
        if (DTApplication.getInstance().isAppInBackground()) {
            return;
        }

        // Showing is skipped for a null or finishing activity, so the dialog is never attached to
        // a window that is going away.
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
        }
    }

}
