/*
 * Searches inside one conversation: the conversation id and search type come from intent extras
 * and are handed, with the result list, to a SearchManager in initView. Every edit of the query
 * field calls startSearch with the trimmed text, then switches between the result list and the
 * plain background depending on whether that text is empty. A touch that starts on the background,
 * the list or the no-result text hides the keyboard. The back button or a tap on the background
 * closes the page with a slide/fade transition. Clear empties the field and shows the keyboard
 * again 100 ms later through mHandler.
 */
package me.elrania.app.im.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.search.SearchManager;
import me.elrania.app.im.util.ToolsForAll;

import me.elrania.app.im.tracker.EventTracker;

public class DTSearchConversationActivity extends DTActivity implements View.OnClickListener {
    public static final String CONVERSATION_ID = "conId";
    public static final String EXTRA_TYPE = "extra_type";
    private static final String TAG = "DTSearchConversationActivity";
    /**
     * Message code that mHandler turns into showing the keyboard; only the Clear button posts it,
     * with a 100 ms delay.
     */
    private static final int SHOW_INPUT_METHOD = 1;
    private Context mContext;
    private EditText editView;
    private ListView listView;
    private View clearBtn;
    private TextView listViewNoResutlTV;
    private int mType;
    private String conId = "";
    private View vBackground;
    private SearchManager searchMgr;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * delayed keyboard call runs on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_INPUT_METHOD:
                    ToolsForAll.showSoftInputMethod(DTSearchConversationActivity.this, editView);
                    break;

                default:
                    break;
            }
        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackActivity(TAG);
        // Yields -1 when the extra is absent; the value is passed unchanged to
        // SearchManager.setSearchType.
        mType = getIntent().getIntExtra(EXTRA_TYPE, -1);
        conId = getIntent().getStringExtra(CONVERSATION_ID);
        // finish() only asks for the activity to close, so the rest of onCreate still runs and the
        // views below are still built.
        if (conId == null || conId.isEmpty()) {
            finish();
        }
        searchMgr = new SearchManager(this);
        setContentView(R.layout.activity_search_conversation);
        mContext = DTSearchConversationActivity.this;
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus goes to the query field first so the keyboard opened next types into it, on every
        // return to the page.
        editView.requestFocus();
        ToolsForAll.showSoftInputMethod(this, editView);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // isActive(editView) is true only while this field is the keyboard's current target, so
        // the hide request is skipped otherwise.
        if (imm.isActive(editView)) {
            editView.requestFocus();
            // 隐藏软键盘

            imm.hideSoftInputFromWindow(editView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hides the keyboard at the start of each gesture; returning false leaves the event to the
     * view, so the list still scrolls and clicks still fire.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard();
            }
            return false;
        }
    };

    private void initView() {
        listView = (ListView) findViewById(R.id.listview);
        listViewNoResutlTV = (TextView) findViewById(R.id.search_conversation_no_result);

        // The search manager is fully set up here, before the text watcher is attached below,
        // because the watcher calls startSearch on the first edit.
        searchMgr.setConversationId(conId);
        searchMgr.setSearchType(mType);
        searchMgr.setListView(listView);

        View backBtn = findViewById(R.id.iv_search_back);
        backBtn.setOnClickListener(this);

        clearBtn = findViewById(R.id.iv_search_clear);
        clearBtn.setOnClickListener(this);


        editView = (EditText) findViewById(R.id.search_contact_edit);
        editView.addTextChangedListener(mTextWatcher);

        vBackground = findViewById(R.id.v_bg);
        vBackground.setOnClickListener(this);

        listView.setEmptyView(listViewNoResutlTV);
        // setEmptyView shows it at once for the still empty list; until a search has run the page
        // stays empty, as after Clear.
        listViewNoResutlTV.setVisibility(View.GONE);

        // The background has both a click and a touch listener; since the touch listener returns
        // false, a tap hides the keyboard and then closes the page.
        vBackground.setOnTouchListener(touchListener);
        listView.setOnTouchListener(touchListener);
        listViewNoResutlTV.setOnTouchListener(touchListener);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes whitespace-only input count as empty, e.g. "  " becomes "" and takes
            // the empty branch below.
            String enterkey = s.toString().trim();
            // The search starts for every edit, including an empty query, before visibility is
            // changed.
            searchMgr.startSearch(enterkey);


            if (enterkey.length() > 0) {
                clearBtn.setVisibility(View.VISIBLE);
                // Only the first non-empty edit after an empty state swaps the list in; later
                // keystrokes find it visible and skip this.
                if (listView.getVisibility() != View.VISIBLE) {
                    listView.setVisibility(View.VISIBLE);
                    vBackground.setVisibility(View.GONE);
                }
            } else {
                // An empty query restores the start layout, also hiding the no-result text that
                // setEmptyView would otherwise keep showing.
                clearBtn.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                listViewNoResutlTV.setVisibility(View.GONE);
                vBackground.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // A tap on the background acts like the back button.
        if (id == R.id.iv_search_back || id == R.id.v_bg) {
            finish();
            this.overridePendingTransition(R.anim.base_slide_remain, R.anim.scale_fade_out);
        } else if (id == R.id.iv_search_clear) {

            // Setting empty text fires afterTextChanged with "", which hides the clear button and
            // the list before the keyboard is shown again.
            editView.setText("");
            mHandler.sendEmptyMessageDelayed(SHOW_INPUT_METHOD, 100);

        } else if (id == R.id.search_conversation_root_view) {

            ToolsForAll.hideSoftInputMethod(mContext);
        }
    }

}
