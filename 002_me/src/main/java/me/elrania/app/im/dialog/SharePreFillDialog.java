/*
 * Asks the user for a name before a share, showing a title supplied by the caller and an invite
 * message built with the app name. The result goes back through PreFillFeedback: cancel reports an
 * empty string and share reports the trimmed name, and the dialog is dismissed before either
 * callback.
 */
package me.elrania.app.im.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.ToastUtil;
import me.elrania.app.im.util.ToolsForAll;

public class SharePreFillDialog extends SuperDialog implements android.view.View.OnClickListener{

    private SpannableString mTitleSpan;
    private EditText mNameEditText;
    private Activity mActivity;
    private PreFillFeedback mFeedback;
    private final int SHOW_SOFTINPUT = 1;
    /**
     * Overrides dispatchMessage rather than handleMessage, so posted Runnables and message
     * callbacks are skipped. Only messages whose what is SHOW_SOFTINPUT act, and they show the
     * keyboard for mActivity.
     */
    private Handler m_handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if(msg.what == SHOW_SOFTINPUT) {
                ToolsForAll.ShowInputMethod(mActivity);
            }
        }
    };

    /**
     * Share never passes an empty name, so an empty string here always means the user cancelled.
     */
    public interface PreFillFeedback {

        public void onPreFillFeedback(String name);
    }

    public SharePreFillDialog(Activity context, int theme,SpannableString title,PreFillFeedback callBack) {
        super(context, theme);
        this.mActivity = context;
        this.mFeedback = callBack;
        this.mTitleSpan = title;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_pre_fill_dialog);

        mNameEditText = (EditText) findViewById(R.id.add_name_et);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(mTitleSpan);

        TextView tvMessage = (TextView) findViewById(R.id.tv_message);
        Context context = mActivity;
        // The invite text takes the app_name string as its format argument.
        tvMessage.setText(context.getString(R.string.invite_module_call_free_introduce_key, context.getString(R.string.app_name)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
            // Feedback may be null, in which case the dialog just closes.
            if(mFeedback != null) {
                mFeedback.onPreFillFeedback("");
            }
        } else if (id == R.id.btn_share) {
            String name = mNameEditText.getText().toString().trim();
            // When the name is empty, a toast is shown and the dialog stays open for another try.
            if (org.apache.commons.lang.StringUtils.isEmpty(name)) {
                ToastUtil.showMessage(mActivity,R.string.invite_input_should_not_be_empty);
            } else {
                dismiss();
                if(mFeedback != null) {
                    mFeedback.onPreFillFeedback(name);
                }
            }
        }
    }
}
