/*
 * Lists the video messages stored on the device in a grid so they can be cleared, with move and
 * delete actions for the selected items. onCreate binds the views, sets the title and hides the
 * select label and bottom bar. applyStoredLanguage then starts LoadVideoMessagesTask on a new
 * thread. collectVideoMessages keeps only types 6 and 19 from all messages in the shared messages
 * list. refreshList rebuilds that list, hands it to mediaAdapter and shows the bottom bar and
 * select label only while the adapter holds selected items. The move and delete buttons each open
 * a yes/no dialog whose listeners receive this activity.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.adapter.MediaGridAdapter;
import me.elrania.app.im.database.DatabaseHelper;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.util.ContactNameUtil;

public class MoreSettingsVideoLoadActivity extends DTActivity implements OnClickListener, ResponseListener {

    private LinearLayout backLayout;
    GridView photoGrid;
    TextView selectText;
    private LinearLayout bottomLayout;
    private Button moveButton;
    private Button deleteButton;
    private TextView titleText;
    MediaGridAdapter mediaAdapter;
    Context baseContext;
    Activity activity;
    Resources resources;
    /**
     * Shared list of the messages shown in the grid; it is cleared before every rebuild and passed
     * to the adapter.
     */
    List<DTMessage> messages = new ArrayList<DTMessage>();
    /**
     * Handler bound to this activity, so work started elsewhere can deliver results to it.
     */
    Handler handler = new VideoLoadHandler(this);

    private int modeNone = 0;
    private int modeSelect = 1;
    private int modeMove = 2;
    private int modeDelete = 3;

    String[] imageExtensions = {".jpg", ".jpeg", ".png", ".bmp"};
    String[] videoExtensions = {".3gp", ".mp4", ".flv"};

    String[] tempFileNames = {"voe-msg.tmp", "voe-msg-2.tmp"};

    /**
     * Static entry that exposes the private conversation check to code holding only an activity
     * reference.
     */
    static boolean checkConversationEmpty(MoreSettingsVideoLoadActivity activity, String conversationId) {
        return activity.isConversationEmpty(conversationId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_settings_photo_load);
        backLayout = (LinearLayout) findViewById(R.id.photo_load_back);
        photoGrid = (GridView) findViewById(R.id.photo_load_gridView);
        bottomLayout = (LinearLayout) findViewById(R.id.photo_load_bottom);
        selectText = (TextView) findViewById(R.id.photo_load_settings_select);
        moveButton = (Button) findViewById(R.id.photo_load_move_btn);
        deleteButton = (Button) findViewById(R.id.photo_load_del_btn);
        titleText = (TextView) findViewById(R.id.photo_load_settings_title);
        backLayout.setOnClickListener(this);
        baseContext = getBaseContext();
        resources = getResources();
        activity = this;
        titleText.setText(resources.getString(R.string.clear_video_messages));
        // Starts from an empty list before the background load fills it.
        messages.clear();
        applyStoredLanguage();
        moveButton.setOnClickListener(this);
        selectText.setOnClickListener(this);
        selectText.setVisibility(View.GONE);
        deleteButton.setOnClickListener(this);
        // The action bar stays hidden until at least one item is selected; refreshList and the
        // select label toggle it afterwards.
        bottomLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void applyStoredLanguage() {
        // Loading runs on a plain background thread so the full message scan does not run in
        // onCreate.
        new Thread(new LoadVideoMessagesTask(this)).start();
    }

    @Override
    public void onManagerEvent(int eventId, Object obj) {
    }

    @Override
    public void onManagerData(int dataId, Object obj) {
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.photo_load_back) {
            if (mediaAdapter != null) {
                // Selections are dropped before leaving; the adapter may not exist yet if loading
                // never finished.
                mediaAdapter.selectedItems.clear();
            }
            finish();
        } else if (viewId == R.id.photo_load_settings_select) {
            // The select label works as a clear-selection control: with one or more items selected
            // it clears them, redraws the grid and hides both controls; with none it does nothing.
            int selected = mediaAdapter.selectedItems.size();
            if (selected > 0) {
                mediaAdapter.selectedItems.clear();
                mediaAdapter.notifyDataSetChanged();
                bottomLayout.setVisibility(View.INVISIBLE);
                selectText.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.photo_load_move_btn) {
            MessageDialog.show(this, resources.getString(R.string.move_to_camera_roll), resources.getString(R.string.move_to_camera_roll_photo_descript), null, resources.getString(R.string.yes), new MoveConfirmListener(this), resources.getString(R.string.no), new MoveCancelListener(this));
        } else if (viewId == R.id.photo_load_del_btn) {
            MessageDialog.show(this, resources.getString(R.string.delete_photos), resources.getString(R.string.delete_photos_descript), null, resources.getString(R.string.yes), new DeleteConfirmListener2(this), resources.getString(R.string.no), new DeleteCancelListener2(this));
        }

    }

    /**
     * Returns true when dt_message has no row for the conversation, or when the query gives back
     * no cursor. For example, a conversation with three stored messages gives a count of 3 and
     * returns false. The id is bound as a query argument rather than pasted into the SQL.
     */
    private boolean isConversationEmpty(String conversationId) {
        String sql = "select * from dt_message where conversationId = ? ;";
        String[] sqlArgs = new String[]{
                conversationId
        };

        Cursor cursor = DatabaseHelper.getInstance().getDatabase().rawQuery(sql, sqlArgs);
        if (cursor != null) {
            if (cursor.getCount() != 0) {
                // The cursor is closed on both row-count paths before returning.
                cursor.close();
                return false;
            } else {
                cursor.close();
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Touches views and the adapter, so it must run on the UI thread and only after mediaAdapter
     * has been assigned.
     */
    final void refreshList() {
        messages.clear();
        collectVideoMessages();
        mediaAdapter.setMessages(messages);
        // Controls follow the adapter's selection: a non-empty selection shows the bar and the
        // label, and an empty one hides them again.
        if (mediaAdapter.selectedItems.size() > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
            selectText.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.INVISIBLE);
            selectText.setVisibility(View.GONE);
        }
        mediaAdapter.notifyDataSetChanged();
    }

    /**
     * Appends to messages without clearing it, so callers clear the list first, as refreshList
     * does, or entries would repeat.
     */
    final void collectVideoMessages() {
        List<DTMessage> allMsgs = ContactNameUtil.getAllMessages();
        for (int i = 0; i < allMsgs.size(); i++) {
            DTMessage msg = allMsgs.get(i);
            int type = msg.getMsgType();

            // keep only the video message types
            switch (type) {
                case 6:
                case 19: {
                    messages.add(msg);
                }
                break;
                default:
                    break;
            }

        }
    }

}
