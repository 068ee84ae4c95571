/*
 * Shows an invite message pre-filled with the sender's id and the invite URL for the channel type
 * passed in the intent. It also receives a flag saying whether bonus sharing applies. A broadcast
 * receiver is held from onCreate to onDestroy: for the FACEBOOK type it disables the edit row and
 * shows the already-bound dialog. onCreate disables the edit row straight away through
 * refreshEditLayoutState. The soft keyboard is shown again each time the screen resumes.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.elrania.app.im.core.R;
import me.elrania.app.im.invite.InviteUtil;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.CustomProgressDialog;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class InviteLeaveMessageActivity extends DTActivity implements View.OnClickListener {
    private final String tag = InviteLeaveMessageActivity.class.getSimpleName();
    /**
     * Extra keys written by startActivity and read back in onCreate.
     */
    private static final String TYPE_STRING = "type";
    private static final String BONUS_STRING = "bonus";
    private LinearLayout mBackLayout;//左上角X
    private LinearLayout mEditLayout;//编辑layout
    private Button mOKButton;
    private Button mEditButton;
    private EditText mEditTex;
    private InviteActivity.Type m_type;//当前邀请的渠道
    private boolean m_isNeedBonus;//是否需要bonus分享
    /**
     * Created during field setup, so delayed runnables run on the thread that built the activity.
     */
    private Handler mHandler = new Handler();
    private CustomProgressDialog mLoadingProgress;

    /**
     * The bonus flag is true only when the caller's exact class is InviteCreidtActivity;
     * subclasses compare unequal.
     */
    public static void startActivity(Activity activity, InviteActivity.Type type) {
        final Intent intent = new Intent(activity, InviteLeaveMessageActivity.class);
        intent.putExtra(TYPE_STRING, type);
        intent.putExtra(BONUS_STRING, activity.getClass().equals(InviteCreidtActivity.class));
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_leave_message);
        EventTracker.getInstance().trackScreen(tag);

        final Intent intent = getIntent();
        m_type = (InviteActivity.Type) intent.getSerializableExtra(TYPE_STRING);
        // The boolean stored by putExtra comes back here as a Boolean object and is unboxed.
        m_isNeedBonus = (Boolean) intent.getSerializableExtra(BONUS_STRING);
        TZLog.i(tag, "invite type:" + m_type + " isBonus=" + m_isNeedBonus);

        // Must stay paired with unregisterReceiver in onDestroy; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        registerReceiver(mReceiver, new IntentFilter(BroadcastAction.FACEBOOK_ALREADY_BIND));

        mEditTex = (EditText) findViewById(R.id.editText_content);
        // The message combines the sender's id with the invite URL for the current channel type.
        mEditTex.setText(getString(R.string.invite_facebook_message, DtAppInfo.getInstance().getElraniaID(), InviteUtil.getInviteUrl(m_type)));

        mBackLayout = (LinearLayout) findViewById(R.id.ll_top_invite_cancel);
        mEditLayout = (LinearLayout) findViewById(R.id.invite_edit_layout);
        mEditButton = (Button) findViewById(R.id.invite_edit_btn);
        mOKButton = (Button) findViewById(R.id.invite_leave_ok);

        mBackLayout.setOnClickListener(this);
        mEditLayout.setOnClickListener(this);
        mOKButton.setOnClickListener(this);

        // Built once here and dismissed and cleared in onDestroy.
        mLoadingProgress = new CustomProgressDialog(this);
        mLoadingProgress.setMessage(getString(R.string.facebook_loading_xmpp));
        mLoadingProgress.setCancelable(true);
        mLoadingProgress.setCanceledOnTouchOutside(true);

        // Runs after the click listener is set, so the edit row ends up not clickable.
        refreshEditLayoutState();
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);
        super.onDestroy();
        if (mLoadingProgress != null) {
            mLoadingProgress.dismiss();
            mLoadingProgress = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.invite_edit_layout) {//编辑留言
            // Reopens the invite screen with the same channel and bonus flag, then closes this
            // one.
            InviteActivity.start(this, m_type, m_isNeedBonus);
            finish();
        } else if (id == R.id.ll_top_invite_cancel) {//邀请弹出页的左上角X关闭按钮
            finish();
        } else if (id == R.id.invite_leave_ok) {//邀请弹出页的OK按钮
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        showInputMethod();
    }

    /**
     * 显示输入法
     */
    private void showInputMethod() {
        // Runs 500 ms later on mHandler instead of immediately inside onResume.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToolsForAll.ShowInputMethod(InviteLeaveMessageActivity.this);
            }
        }, 500);
    }

    /**
     * 禁止点击编辑layout，并将编辑按钮置灰
     */
    private void refreshEditLayoutState() {
        // Null checks let this run safely whether or not the views have been looked up.
        if (mEditLayout != null) {
            mEditLayout.setClickable(false);
        }
        if (mEditButton != null) {
            mEditButton.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only for the FACEBOOK channel; the filter registered in onCreate holds only
            // this action, so the dialog branch runs for every intent it delivers.
            if (getType(InviteLeaveMessageActivity.this) == InviteActivity.Type.FACEBOOK) {
                refreshEditLayout(InviteLeaveMessageActivity.this);
                if (intent.getAction().equals(BroadcastAction.FACEBOOK_ALREADY_BIND)) {
                    DialogUtil.showFacebookAlreadyBindedDialog(InviteLeaveMessageActivity.this);
                }
            }
        }
    };

    /**
     * Static accessors through which the anonymous receiver reaches private state.
     */
    public static void refreshEditLayout(final InviteLeaveMessageActivity context) {
        context.refreshEditLayoutState();
    }

    public static InviteActivity.Type getType(final InviteLeaveMessageActivity context) {
        return context.m_type;
    }
}
