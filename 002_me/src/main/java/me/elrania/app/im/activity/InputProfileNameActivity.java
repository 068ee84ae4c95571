/*
 * Asks the user for a display name, then saves it to the local profile and starts adding the user
 * passed in the launch intent as a friend. onCreate reads that user's id, elrania id and name,
 * then initWelcomeInputMyname wires the field, the keyboard and a TextWatcher. The watcher rejects
 * special characters or over-long names through SpecialCharacterUtil and switches the continue
 * button's colours between empty and non-empty text. Tapping continue runs onClickContinueButton,
 * which stores the name, queues a profile upload, clears the pending name-input and auto-invite
 * state, sends the friend request and finishes.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.dialog.DialogListener;
import me.elrania.app.im.invite.InviteFriendUtil;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.task.DTTaskManager;
import me.elrania.app.im.task.UploadMyProfileTask;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SpecialCharacterUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.DTUserItem;
import me.syvovik.app.im.log.TZLog;

import analytics.AnalyticsEventNames;
import me.elrania.app.im.tracker.EventTracker;

public class InputProfileNameActivity extends DTActivity implements
        View.OnClickListener {
    private static final String tag = "InputProfileNameActivity";
    public static final String USERID_KEY = "userId";
    public static final String DINGTONEID_KEY = "elraniaId";
    public static final String USERNAME_KEY = "userName";
    private LinearLayout m_input_myname_continue;
    private Button m_input_myname_continue_btn;
    private EditText m_welcome_myname_et;
    /**
     * Main-thread handler shared by the delayed keyboard-show in showInputKeyboard and the re-show
     * after the warning dialog closes.
     */
    private Handler mHandler = new Handler();
    /**
     * Zero when the launch intent lacks the extra; that value is still passed to requestFriend and
     * DTUserItem.
     */
    private long mUserId = 0;
    private long mElraniaId = 0;
    private String mName;

    private void initWelcomeInputMyname() {
        m_input_myname_continue = (LinearLayout) findViewById(R.id.input_myname_continue);
        m_welcome_myname_et = (EditText) findViewById(R.id.welcome_myname_et);
        m_input_myname_continue_btn = (Button) findViewById(R.id.input_myname_continue_btn);
        showInputKeyboard(m_welcome_myname_et);

        m_input_myname_continue_btn.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
        m_input_myname_continue.setOnClickListener(this);
        m_welcome_myname_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String str = s.toString().trim();
                // The check uses the trimmed text and the 64 passed to isGreatThanNumbyte; when it
                // fails, the helper shows a dialog and returns the text to put back in the field.
                if (SpecialCharacterUtil.isContainsSpecialCharacters(str) || SpecialCharacterUtil.isGreatThanNumbyte(str, 64)) {
                    DialogListener dialogListener = new DialogListener() {
                        @Override
                        public void onCloseClick() {
                            // After the dialog closes, the window is switched to adjust-pan and
                            // the keyboard is reopened 200 ms later.
                            InputProfileNameActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                            getNameHandler(InputProfileNameActivity.this).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToolsForAll.ShowInputMethod(InputProfileNameActivity.this);
                                }
                            }, 200);
                        }
                    };
                    String toShow = SpecialCharacterUtil.CheckIsContainsSpecialCharactersAndGreatThanNum(str,
                            InputProfileNameActivity.this, dialogListener, start, count);
                    TZLog.d(tag, "onTextChanged...str=" + s.toString() + "; toShow=" + toShow);
                    // setText fires this watcher again with the replacement text, and the cursor
                    // is then placed at the trimmed length of the new content.
                    getNameEditText(InputProfileNameActivity.this).setText(toShow);
                    getNameEditText(InputProfileNameActivity.this).setSelection(getNameEditText(InputProfileNameActivity.this).getText().toString().trim().length());

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // Whitespace-only text counts as empty and gets the gray colour; non-empty text
                // also gets the blue ellipse background.
                if (str.equals("")) {
                    m_input_myname_continue_btn.setTextColor(getResources().getColor(R.color.btn_top_blue_gray_text_color));
                } else {
                    m_input_myname_continue_btn.setTextColor(getResources().getColor(R.color.white));
                    m_input_myname_continue_btn
                            .setBackgroundResource(R.drawable.bg_ellipse_blue);
                }
            }
        });
    }

    private void onClickContinueButton() {
        TZLog.i(tag, "onClickContinueButton ");
        EventTracker.getInstance().trackEvent("friend", AnalyticsEventNames.FRIEND_INPUT_NAME_CONTINUE_BEFORE_ACTIVATED,
                null, 0);

        // No emptiness check is made here, so an empty field stores an empty trimmed name before
        // the profile is saved to the database and queued for upload.
        MyProfileMgr.getMyProfile().fullName = m_welcome_myname_et.getText().toString().trim();
        DBContactManager.saveDTUserProfile(MyProfileMgr.getMyProfile());
        UploadMyProfileTask uploadTask = new UploadMyProfileTask();
        DTTaskManager.getInstance().addTask(uploadTask);
        // Each DtAppInfo change is followed by a SharedPreferencesUtil save call that takes no
        // arguments, so the setter runs first.
        DtAppInfo.getInstance().setShowInputMyName(false);
        SharedPreferencesUtil.SaveIsInputMyName();

        DtAppInfo.getInstance().setStrAutoInviteFailedUrl("");
        SharedPreferencesUtil.SaveAutoInviteUrl();

        // The friend request and buddy pair use the ids and name read from the launch intent in
        // onCreate.
        InviteFriendUtil.requestFriend(String.valueOf(mUserId), true, null);

        InviteFriendUtil.SetBuddyPair(new DTUserItem(mUserId, mElraniaId, mName));
        EventTracker.getInstance().trackEvent("friend", "auto_add_frined", null, 0);

        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackScreen("InputProfileNameActivity");
        Intent intent = getIntent();
        mUserId = intent.getLongExtra(USERID_KEY, 0);
        mElraniaId = intent.getLongExtra(DINGTONEID_KEY, 0);
        mName = intent.getStringExtra(USERNAME_KEY);
        TZLog.d(tag, "onCreate userId=" + mUserId);

        setContentView(R.layout.welcome_input_myname);
        initWelcomeInputMyname();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.input_myname_continue) {
            onClickContinueButton();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing the activity;
        // super.onKeyDown is never called, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        }
        return false;
    }

    /**
     * The keyboard is shown 300 ms later, after which the field gets focus.
     */
    public void showInputKeyboard(final EditText edit) {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                ToolsForAll.ShowInputMethod(InputProfileNameActivity.this);
                edit.requestFocus();
            }
        }, 300);
    }

    /**
     * Static accessors return this activity's private fields; the text watcher reaches the handler
     * and the edit text through them.
     */
    public static Handler getNameHandler(InputProfileNameActivity r) {
        return r.mHandler;
    }

    public static EditText getNameEditText(InputProfileNameActivity r) {
        return r.m_welcome_myname_et;
    }

    public static Button getContinueButton(InputProfileNameActivity r) {
        return r.m_input_myname_continue_btn;
    }


}
