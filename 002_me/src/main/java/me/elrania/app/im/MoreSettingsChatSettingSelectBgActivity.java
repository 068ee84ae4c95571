/*
 * Lets the user pick a chat background from a grid and save it. setupViews reads the saved id into
 * currentId and marks it in the adapter, and each tap moves the highlight and updates currentId.
 * Done stores the id and its path through UserManager and returns RESULT_OK, while Back leaves the
 * stored choice untouched; both clear the ChatBgManager cache. Callers open the screen through
 * launch with a request code.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import me.elrania.app.im.adapter.ChatBgAdapter;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.ChatBgManager;
import me.elrania.app.im.manager.UserManager;

public class MoreSettingsChatSettingSelectBgActivity extends DTActivity implements OnClickListener{
    private LinearLayout backLayout;
    private GridView bgGridView;
    LinearLayout doneLayout;
    ChatBgAdapter bgAdapter;
    
    DTActivity activity;
    ChatBgLoadTask bgLoadTask;
    
    /**
     * Set to 0 in onStart and 1 in onDestroy; within this class it is only logged.
     */
    int activityStatus = 0;
    private final int stateStarted = 1;
    private final int stateStopped = 2;
    private final int stateDestroyed = 3;
    /**
     * Grid position of the highlighted background; -1 until setupViews loads the saved id.
     */
    int currentId = -1;
    int initialId = currentId;
    
    /**
     * Message 1 makes the adapter redraw; pending ones are removed in onDestroy, so none run after
     * the screen is gone.
     */
    Handler handler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                bgAdapter.notifyDataSetChanged();
                break;
            }
            
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_menu_setting_bg_select);
        activity = this;
        
        applyStoredLanguage();
        setupViews();
    }

    @Override
    protected void onStart() {
        activityStatus = 0;
        DTLog.d("MoreSettingsChatSettingSelectBgActivity", "onStart...activityStatus=" + activityStatus);
        super.onStart();
    }
    
    @Override
    protected void onDestroy() {
        activityStatus = 1;
        DTLog.d("MoreSettingsChatSettingSelectBgActivity", "onDestroy...activityStatus=" + activityStatus);
    
        // A load task still running is cancelled, with interruption allowed, before the activity
        // is torn down.
        if(bgLoadTask != null && bgLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
            bgLoadTask.cancel(true);
        }
        
        super.onDestroy();
        
        handler.removeMessages(1);
    }

   
    /**
     * Only binds the three views; setupViews must run after it because it dereferences them.
     */
    public void applyStoredLanguage() {
        backLayout = (LinearLayout)findViewById(R.id.chat_setting_bg_select_back);
        doneLayout = (LinearLayout)findViewById(R.id.chat_setting_bg_select_done);
        bgGridView = (GridView) findViewById(R.id.chat_setting_bg_select_gridView);
    }
    
    public void setupViews() {
    	backLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);
        
        currentId = UserManager.getInstance().getChatBgId();
        bgAdapter = new ChatBgAdapter(activity);
        bgAdapter.setSelectedId(currentId);
        bgGridView.setAdapter(bgAdapter);
        bgGridView.setOnItemClickListener(itemClickListener);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chat_setting_bg_select_back) {
            // Back finishes without setResult, so the caller receives RESULT_CANCELED, Android's
            // default.
            ChatBgManager.getInstance().clearCache();
            finish();
        }
        else if(id == R.id.chat_setting_bg_select_done) {
            DTLog.d("MoreSettingsChatSettingSelectBgActivity", "done...currentID=" + currentId);
            DTLog.d("MoreSettingsChatSettingSelectBgActivity", "done...path=" + ChatBgManager.getInstance().getBgPath(
                    Integer.valueOf(currentId)));
            
            ChatBgManager.getInstance().clearCache();
            UserManager.getInstance().setChatBgId(currentId);
            // The path is looked up with the same currentId just stored, so the saved id and path
            // match.
            UserManager.getInstance().setChatBgPath(ChatBgManager.getInstance().getBgPath(Integer.valueOf(currentId)));
            
                Intent data = new Intent();
                // The result Intent carries no extras; only the RESULT_OK code is returned.
                setResult(Activity.RESULT_OK, data);
                finish();
            
        }
    }
    
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long itemId) {
            View v = null;
            if (currentId >= 0) {
                // getChildAt indexes visible children only, so the position is shifted by the
                // first visible one: currentId 7 with position 4 first visible gives child 3. A
                // selection scrolled off screen yields null and is skipped.
                v = bgGridView.getChildAt(currentId - bgGridView.getFirstVisiblePosition());
                if (v != null) {
                    View backImg = (View) v.findViewById(R.id.chat_setting_bg_backImageView_item);
                    backImg.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                }
            }
            currentId = position;
            v = view.findViewById(R.id.chat_setting_bg_backImageView_item);
            // The tapped cell's back image turns opaque green (alpha ff); the one previously
            // selected was reset to white above.
            v.setBackgroundDrawable(new ColorDrawable(0xff00cd00));
        }
        
    };

    public static void launch(final Activity activity, final int requestCode) {
        // The returned instance is not used; the screen then starts for a result under
        // requestCode.
        ChatBgManager.getInstance();
        DTLog.d("MoreSettingsChatSettingSelectBgActivity", "start function");
        
        activity.startActivityForResult(new Intent(activity, MoreSettingsChatSettingSelectBgActivity.class), requestCode);   
    }
    
}
