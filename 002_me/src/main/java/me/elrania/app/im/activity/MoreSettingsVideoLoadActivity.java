/*
 * Lists stored video messages in a grid so the user can select some and either copy them to the
 * gallery and then delete them, or just delete them. Loading starts in onCreate on a worker thread
 * that refills mPhotoList and then signals mHandler, which builds the MorePhotoLoadAdapter and
 * attaches it to the grid. The adapter's mSelectedImage list is the shared selection: the buttons
 * read it, and DeleteVideoMessageFileTask deletes those messages and empties the list in the
 * background. The task's onPostExecute then reloads the grid and hides the bottom bar once nothing
 * is selected.
 */
package me.elrania.app.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.adapter.MorePhotoLoadAdapter;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.dialog.CustomAlertDialog;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.Event;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ToolsForImage;
import me.elrania.app.im.util.ToolsForMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.util.AsyncTask;

import me.elrania.app.im.tracker.EventTracker;

public class MoreSettingsVideoLoadActivity extends DTActivity implements View.OnClickListener, Event {
    private static final String screenTag = "MoreSettingsVideoLoadActivity";
    private List<DTMessage> mPhotoList = new ArrayList<DTMessage>();
    private LinearLayout mBackupLayout;
    private GridView mGridView;
    private LinearLayout mBottomLayout;
    private Button mMoveToCameraBtn;
    private Button mDeleteBtn;
    private TextView mTitleTV;
    
    Context mContext;
    Activity mActivity;
    Resources mResources;
    TextView mSelectTV;
    
    MorePhotoLoadAdapter mAdapter;

    /**
     * Created on the thread that constructs the activity, so handleMessage runs there. It ignores
     * the message contents and rebuilds the adapter from whatever mPhotoList holds at that moment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mAdapter = new MorePhotoLoadAdapter(mActivity,
                    getApplicationContext(), getPhotoList(MoreSettingsVideoLoadActivity.this),
                    R.layout.more_settings_photo_grid_item);
            getGridView(MoreSettingsVideoLoadActivity.this).setAdapter(mAdapter);
        }
    };

    /**
     * Result codes of checkFileType; NULL_TYPE means no suffix matched or the path was null or
     * empty.
     */
    private int NULL_TYPE = 0;
    private int PHOTO_TYPE = 1;
    private int VIDEO_TYPE = 2;
    private int VOICE_TYPE = 3;

    /**
     * Suffixes are compared against the lowercased path, so the entries must stay lowercase.
     */
    String[] photoType = {
            ".jpg", ".jpeg", ".png", ".bmp"
    };

    String[] videoType = {
            ".3gp", ".mp4", ".flv"
    };

    /**
     * Matched as name endings, so any path ending in voe-msg-2.tmp counts as voice.
     */
    String[] voiceType = {
            "voe-msg.tmp", "voe-msg-2.tmp"
    };

    /**
     * Returns true when dt_message has no row left for the conversation, or when the query yields
     * no cursor, and false when at least one row remains. The cursor is closed on both paths that
     * obtain one.
     */
    private boolean bDeleteConversation(String conversationId) {
        String filterSelectSQL = "select * from dt_message where conversationId = ? ;";
        Cursor cursor = DatabaseManager.getInstance().getSqliteDB().rawQuery(filterSelectSQL, new String[] {
            conversationId
        });
        if (cursor == null) {
            return true;
        }

        if (cursor.getCount() == 0) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return true;
        }

        cursor.close();
        return false;
    }

    /**
     * Tries the photo suffixes, then video, then voice, and returns the first group that matches.
     * Example: "Clip.MP4" becomes "clip.mp4", matches none of the four photo suffixes, then
     * matches ".mp4" and gives VIDEO_TYPE; "notes.txt" matches nothing and returns NULL_TYPE.
     */
    private int checkFileType(String path) {
        int result = NULL_TYPE;
        if (path == null || "".equals(path)) {

            return result;
        }

        result = NULL_TYPE;
        String tempPath = path.toLowerCase();
        for (int i = 0; i < photoType.length; i++) {
            if (tempPath.endsWith(photoType[i])) {
                return PHOTO_TYPE;
            }
        }

        for (int i = 0; i < videoType.length; i++) {
            if (tempPath.endsWith(videoType[i])) {
                return VIDEO_TYPE;
            }
        }

        for (int i = 0; i < voiceType.length; i++) {
            if (tempPath.endsWith(voiceType[i])) {
                return VOICE_TYPE;
            }

        }
        return result;

    }

    /**
     * Runs the list load off the main thread. The message sent afterwards hands adapter creation
     * to mHandler, so the grid is only touched on the handler's thread.
     */
    private void getImages() {
        new Thread(new Runnable() {
            public void run() {
                getPhotoList(MoreSettingsVideoLoadActivity.this).clear();
                loadVideoFileList(MoreSettingsVideoLoadActivity.this);
                getHandler(MoreSettingsVideoLoadActivity.this).sendEmptyMessage(0x110);

            }
        }).start();
    }

    private void clearMessageAsync() {
    }

    /**
     * Only the first argument is used. It is the adapter's live selection list, which is emptied
     * at the end of doInBackground.
     */
    public class DeleteVideoMessageFileTask extends AsyncTask<ArrayList<DTMessage>, Void, Void> {

        @Override
        public Void doInBackground(ArrayList<DTMessage>... params) {
            if (params == null || params.length == 0) {
                return null;
            }
            if (params[0] != null) {
                ArrayList<DTMessage> messageList = params[0];

                // Rows are removed from the database before the per-message loop because
                // canDeleteConversation queries dt_message and would otherwise still count the
                // selected messages.
                DatabaseManager.getInstance().deleteDBMessageList(params[0]);

                ConversationMgr.getInstance().deleteMessageFile(params[0]);

                for (int i = 0; i < messageList.size(); i++) {
                    DTMessage tempMsg = messageList.get(i);
                    String conversationID = tempMsg.getConversationId();
                    // When no message remains in the conversation, its cached message and sending
                    // string are set to null.
                    if (canDeleteConversation(MoreSettingsVideoLoadActivity.this, tempMsg.getConversationId())) {
                        DTConversation conversation = ConversationMgr.getInstance().getConversationFromMap(
                                tempMsg.getConversationUserId());
                        conversation.setDtMessage(null);
                        conversation.setSendingStr(null);
                    }

                    ChatMgr.getInstance().deleteOneMessage(tempMsg);
                }
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
                // Emptying the selection here is what makes updateAdapter hide the bottom bar and
                // the selection label afterwards.
                params[0].clear();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread, so the view changes made by updateAdapter happen there.
            refreshAdapter(MoreSettingsVideoLoadActivity.this);
        }
    }

    /**
     * Appends to mPhotoList without clearing it; each caller clears the list first, so repeated
     * loads do not duplicate entries.
     */
    private void getVideoFileList() {
        List<DTMessage> messageList = ToolsForMessage.getVideoMessageInDBBySizeWithoutSecretary();
        for (int i = 0; i < messageList.size(); i++) {
            DTMessage tempMsg = messageList.get(i);
            int msgType = tempMsg.getMsgType();
            // keep only the video message types
            if (msgType == 6 || msgType == 19 || msgType == 92) {
                mPhotoList.add(tempMsg);
            }
        }
    }

    /**
     * Reloads the messages on the calling thread and passes them to the adapter. The bottom bar
     * and select label are shown only while the selection is non-empty; INVISIBLE keeps the bar's
     * space in the layout, while GONE removes the label entirely.
     */
    private void updateAdapter() {
        mPhotoList.clear();
        getVideoFileList();
        mAdapter.updatePhotos(mPhotoList);
        if (mAdapter.mSelectedImage.size() > 0) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mSelectTV.setVisibility(View.VISIBLE);
        } else {
            mBottomLayout.setVisibility(View.INVISIBLE);
            mSelectTV.setVisibility(View.GONE);
        }

        mAdapter.notifyDataSetChanged();
    }

    public static void refreshAdapter(MoreSettingsVideoLoadActivity activity) {
        activity.updateAdapter();
    }

    @Override
    public void handleEvent(int type, Object data) {

    }

    @Override
    public void handleRefreshUI(final int type, final Object data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_settings_photo_load);
        EventTracker.getInstance().trackView(screenTag);

        mBackupLayout = (LinearLayout) findViewById(R.id.photo_load_back);
        mGridView = (GridView) findViewById(R.id.photo_load_gridView);
        mBottomLayout = (LinearLayout) findViewById(R.id.photo_load_bottom);
        mSelectTV = (TextView) findViewById(R.id.photo_load_settings_select);
        mMoveToCameraBtn = (Button) findViewById(R.id.photo_load_move_btn);
        mDeleteBtn = (Button) findViewById(R.id.photo_load_del_btn);
        mTitleTV = (TextView) findViewById(R.id.photo_load_settings_title);

        mBackupLayout.setOnClickListener(this);

        mContext = getBaseContext();
        mResources = getResources();
        mActivity = this;
        mTitleTV.setText(mResources.getString(R.string.clear_video_messages));
        // The list is cleared here and again by the worker in getImages; the grid stays empty
        // until mHandler receives the worker's message.
        mPhotoList.clear();
        getImages();

        mMoveToCameraBtn.setOnClickListener(this);
        mSelectTV.setOnClickListener(this);
        mSelectTV.setVisibility(View.GONE);
        mDeleteBtn.setOnClickListener(this);
        // Both controls start hidden because nothing is selected yet.
        mBottomLayout.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.photo_load_back) {
            if (mAdapter != null) {
                mAdapter.mSelectedImage.clear();
            }
            finish();
        } else if (id == R.id.photo_load_settings_select) {
            // Tapping the label deselects everything and hides the controls; with an empty
            // selection it does nothing.
            if (mAdapter.mSelectedImage.size() > 0) {
                mAdapter.mSelectedImage.clear();
                mAdapter.notifyDataSetChanged();
                mBottomLayout.setVisibility(View.INVISIBLE);
                mSelectTV.setVisibility(View.GONE);
            }
        } else if (id == R.id.photo_load_move_btn) {
            CustomAlertDialog.showCustomAlertDialog(this, mResources.getString(R.string.move_to_camera_roll),
                    mResources.getString(R.string.move_to_camera_roll_photo_descript), null,
                    mResources.getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (mAdapter != null) {
                                //move to camera roll
                                for (int i = 0; i < mAdapter.mSelectedImage.size(); i++) {
                                    String pathSrc = ((DtSharingContentMessage) mAdapter.mSelectedImage.get(i)).getBigClipPath();
                                    ToolsForImage.SaveFileToGalleryVideoChangeMeizu(pathSrc, mContext);
                                }
                                // The two extra null arguments reach doInBackground as further
                                // params entries, which it ignores.
                                new DeleteVideoMessageFileTask().execute(mAdapter.mSelectedImage, null, null);
                                
                            }
                        }
                    }, mResources.getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
        } else if (id == R.id.photo_load_del_btn) {
            CustomAlertDialog.showCustomAlertDialog(this, mResources.getString(R.string.delete_photos),
                    mResources.getString(R.string.delete_photos_descript), null,
                    mResources.getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //del
                            if (mAdapter != null) {
                                // Deletes the selected messages without copying anything to the
                                // gallery first.
                                new DeleteVideoMessageFileTask().execute(mAdapter.mSelectedImage, null, null);
                                
                            }
                        }
                    }, mResources.getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
        }
    }

    /**
     * Returns false without touching the destination when src is missing or is not a plain file.
     * Otherwise it creates desDir as needed and returns the result of renameTo, so false can also
     * mean the rename itself did not succeed.
     */
    public boolean moveFile(String src, String desDir) {
        boolean result = false;
        File srcFile = new File(src);
        if (srcFile.exists() && srcFile.isFile()) {
            // if file's path is /aa/bb/scrFile.apk
            // this will result in /desDir/fileName
            File desD = new File(desDir);
            if (!desD.exists()) {
                desD.mkdirs();
            }
            File desF = new File(desDir + File.separator + srcFile.getName());
            result = srcFile.renameTo(desF);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * These static wrappers let the worker thread, the handler and the task reach this activity's
     * private state through an explicit activity argument.
     */
    public static boolean canDeleteConversation(MoreSettingsVideoLoadActivity activity, String cid) {
        return activity.bDeleteConversation(cid);
    }

    public static GridView getGridView(MoreSettingsVideoLoadActivity activity) {
        return activity.mGridView;
    }

    public static List getPhotoList(MoreSettingsVideoLoadActivity activity) {
        return activity.mPhotoList;
    }

    public static Handler getHandler(MoreSettingsVideoLoadActivity activity) {
        return activity.mHandler;
    }

    public static void loadVideoFileList(MoreSettingsVideoLoadActivity activity) {
        activity.getVideoFileList();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
