/*
 * Shows how much storage the app's chat data takes and lets the user clear it by category. On
 * creation and on each start it totals text bytes from the message table, voice bytes from files
 * on disk, and photo and video bytes from shared-content message records. It keeps those totals in
 * long fields and shows each as a formatted size, or hides the label when the total is zero. The
 * temp-file size is read on creation from a helper. Taps on the rows open confirm dialogs whose
 * positive buttons clear call history and recordings, all messages, voice messages or temp files,
 * the last three through background tasks, while the photo and video rows open separate screens
 * when they have content. Clearing call history or all messages is refused with a warning while a
 * call is active.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import me.elrania.app.im.analytics.AnalyticsTracker;
import me.elrania.app.im.call.CallManager;
import me.elrania.app.im.call.recording.RecordingManager;
import me.elrania.app.im.conversation.ConversationManager;
import me.elrania.app.im.database.DatabaseHelper;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.elrania.app.im.dialog.MessageDialog;
import me.elrania.app.im.history.CallHistoryManager;
import me.elrania.app.im.manager.ChatSessionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.ResponseListener;
import me.elrania.app.im.manager.ServiceLocator;
import me.elrania.app.im.util.BroadcastActions;
import me.elrania.app.im.util.CacheCleaner;
import me.elrania.app.im.util.ContactNameUtil;
import me.elrania.app.im.util.FileUtil;
import me.elrania.app.im.util.FileUtils;

/**
 * Serves as the click listener for every row and as a ResponseListener. The size fields are filled
 * by computeSizes and loadTempFilesSize before the show methods read them, so each compute call
 * must come before its matching show call.
 */
public class MoreSettingsClearActivity extends DTActivity implements View.OnClickListener, ResponseListener{
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {        
        super.onCreate(savedInstanceState);
        
        AnalyticsTracker.getInstance().trackView("more_settings_chat_setting");
        setContentView(R.layout.more_settings_clear_detail);
        backLayout = (LinearLayout) findViewById(R.id.more_settings_clear_back);            
        clearHistoryLayout = (RelativeLayout) findViewById(R.id.clear_all_history); 
                     
        allMessagesLayout = (RelativeLayout) findViewById(R.id.clear_detail_all_messages);
        allMessagesSizeText = (TextView) findViewById(R.id.clear_all_messages_size);
        
        videoMessagesLayout = (RelativeLayout) findViewById(R.id.clear_detail_video_messages);
        videoMessagesSizeText = (TextView) findViewById(R.id.clear_video_messages_size);
        
        photoMessagesLayout = (RelativeLayout) findViewById(R.id.clear_detail_photo_messages);
        photoMessagesSizeText = (TextView) findViewById(R.id.clear_photo_messages_size);
        
        voiceMessagesLayout = (RelativeLayout) findViewById(R.id.clear_detail_voice_messages);
        voiceMessagesSizeText = (TextView) findViewById(R.id.clear_voice_messages_size);
        
        tempFilesLayout = (RelativeLayout) findViewById(R.id.clear_detail_tempfiles_messages);
        tempFilesSizeText = (TextView) findViewById(R.id.clear_temp_files_size);        

        resources = getResources();
        context = getBaseContext();
        
        applyStoredLanguage();
        computeSizes();
        showSizes();
        loadTempFilesSize();
        showTempFilesSize();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        refreshSizes();        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();        
    }
   
    /**
     * Makes this activity the OnClickListener of the back row, the call history row and the five
     * size rows; onClick tells them apart by view id.
     */
    private void applyStoredLanguage(){
        backLayout.setOnClickListener(this);
        clearHistoryLayout.setOnClickListener(this);        
        allMessagesLayout.setOnClickListener(this);            
        videoMessagesLayout.setOnClickListener(this);
        photoMessagesLayout.setOnClickListener(this);
        voiceMessagesLayout.setOnClickListener(this);
        tempFilesLayout.setOnClickListener(this);
    }
    
    /**
     * Recomputes and redisplays the four message sizes. It is package-visible and final, so
     * callers in this package can request a refresh after data changes.
     */
    final void refreshSizes(){
        computeSizes();
        showSizes();
    }
    
    /**
     * The same pairing for the temp-file row: load the total, then show it.
     */
    final void refreshTempFilesSize(){
        loadTempFilesSize();
        showTempFilesSize();
    }
    
    private void loadTempFilesSize(){
        tempFilesBytes = FileUtils.getTempFilesSize();
    }
    
    /**
     * A zero total hides the label. A nonzero total only sets the text and leaves the label's
     * visibility as it already was.
     */
    private void showTempFilesSize(){
        if (tempFilesBytes == 0) {
            tempFilesSizeText.setVisibility(View.GONE);            
        } else {
            String size = this.formatSize(tempFilesBytes);
            tempFilesSizeText.setText(size);
        }        
    }
    
    /**
     * Each category comes from a different source: text from database columns, voice from files
     * under the message folder, and photo and video from message metadata. The total is their sum,
     * and temp files are not part of it.
     */
    private void computeSizes(){
        File dfilePathFile = new File(FileUtil.MESSAGE_FILES_PATH);
        
        textMessagesBytes = computeTextSize();

        // Voice bytes are the lengths of every file under the message folder, at any depth, whose
        // lowercased name ends with a voice suffix.
        voiceMessagesBytes = sizeOfFilesOfType(dfilePathFile,voiceFileType);
        
        //photo, video
        computeMediaSizes();
        
        // For example, video 1048576, photo 0, voice 2048 and text 300 sum to 1050924 bytes, which
        // formatSize shows as 1.0MB.
        allMessagesBytes = videoMessagesBytes+voiceMessagesBytes+photoMessagesBytes+textMessagesBytes;
    }
    
    /**
     * A zero total hides all four labels at once. Otherwise the total is always shown and each
     * category label is hidden only when its own total is zero.
     */
    private void showSizes(){
        if(allMessagesBytes == 0){
            allMessagesSizeText.setVisibility(View.GONE);
            videoMessagesSizeText.setVisibility(View.GONE);
            photoMessagesSizeText.setVisibility(View.GONE);
            voiceMessagesSizeText.setVisibility(View.GONE);            
        }else{
            // Labels are set VISIBLE again on a nonzero total, so a label hidden by an earlier
            // refresh reappears once new data is counted.
            allMessagesSizeText.setVisibility(View.VISIBLE);
            String size = this.formatSize(allMessagesBytes);
            allMessagesSizeText.setText(size);
            
            if (videoMessagesBytes == 0) {
                videoMessagesSizeText.setVisibility(View.GONE);
            } else {
                videoMessagesSizeText.setVisibility(View.VISIBLE);
                size = this.formatSize(videoMessagesBytes);
                videoMessagesSizeText.setText(size);
            }
            
            if (photoMessagesBytes == 0) {
                photoMessagesSizeText.setVisibility(View.GONE);
            }else{
                photoMessagesSizeText.setVisibility(View.VISIBLE);
                size = this.formatSize(photoMessagesBytes);
                photoMessagesSizeText.setText(size);
            } 
            
            if (voiceMessagesBytes == 0) {
                voiceMessagesSizeText.setVisibility(View.GONE);
            }else{
                voiceMessagesSizeText.setVisibility(View.VISIBLE);
                size = this.formatSize(voiceMessagesBytes);
                voiceMessagesSizeText.setText(size);
            } 
        }
    }
    
    /*
     * Converts a number of bytes into a human readable string.
     * 
     * Returns "0B" if bytes is zero; otherwise returns something like
     * "52.1KB".
     */
    private String formatSize(long bytes) {
        if (bytes == 0) {
            return "0B";
        } else {
            // Units step by 1024, and each branch divides so the printed value is at least 1 and
            // below 1024, rounded to one decimal. For example, 53350 bytes gives 53350/1024 =
            // 52.099…, printed as 52.1KB, and 500 bytes prints as 500.0B.
            DecimalFormat myFormatter = new DecimalFormat("#.0");
            
            // Bytes
            if (bytes < 1024) {
                return myFormatter.format((double)bytes) + "B";

                // KBytes
            } else if (bytes < 1024 * 1024) {
                double d = bytes/1024.0;
                return myFormatter.format(d) + "KB";

                // MBytes
            } else if (bytes < 1024 * 1024 * 1024) {
                double d = bytes/(1024.0*1024.0);
                return myFormatter.format(d) + "MB";

                // GBytes
            } else {
                // No unit above GB exists, so very large sizes stay in GB; 5 TB prints as
                // 5120.0GB.
                double d = bytes/(1024.0*1024.0*1024.0);
                return myFormatter.format(d) + "GB";

            }
        }
    }
    
    /**
     * Both ResponseListener callbacks are empty, so this screen takes no action on the events they
     * deliver.
     */
    @Override
    public void onEvent(int event, Object data) {
    
    }

    @Override
    public void onNotify(int event, Object data) {
    
    }
    
    /**
     * Clears the locator's own cache and both of its named caches, then passes the application's
     * base context, not this activity, to CacheCleaner.
     */
    final void clearCaches() {
        ServiceLocator.getInstance().clearCache();
        ServiceLocator.getInstance().getPrimaryCache().clear();
        ServiceLocator.getInstance().getSecondaryCache().clear();
        CacheCleaner.clean(DTApplication.getInstance().getBaseContext());

    }

    /**
     * In-memory conversations and chat sessions are cleared, and the all-messages-cleared
     * broadcast is sent, before the background task is started. The three nulls fill the task's
     * Void parameters.
     */
    final void clearAllMessages() {
        ConversationManager.getInstance().clearConversations();
        
        ChatSessionManager.getInstance().clearSessions();
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastActions.ACTION_ALL_MESSAGES_CLEARED));
        
        new ClearAllMessagesTask(this).execute((Void)null, (Void)null, (Void)null);
    }

    /**
     * Clears both the in-memory list held by CallHistoryManager and the stored call history and
     * call records. onClick calls this only after the user confirms and no call is active.
     */
    final void clearCallHistory() {
        CallHistoryManager.getInstance().getCallHistoryList().clear();
        DatabaseHelper.getInstance().deleteCallHistory(false);
        DatabaseHelper.getInstance().deleteCallRecords();
    }

    final void clearRecordings() {
        RecordingManager.getInstance().deleteAllRecordings();
    }
    
    /**
     * Starts ClearMessagesByTypeTask with the given type code as its first parameter and null for
     * the other two. onClick passes voiceFileType, which is 3.
     */
    private void setLanguage(int msgType) {        
        new ClearMessagesByTypeTask(this).execute(msgType, null, null);        
    }
    
    /**
     * This method only creates and starts ClearTempFilesTask; the work happens in that task.
     */
    final void clearTempFiles(){
        new ClearTempFilesTask(this).execute(null, null, null);
    }
    
    /**
     * Walks the tree depth first and deletes each file whose name getFileType maps to type;
     * directories are left in place. A null file, or a null from listFiles, ends the walk at once.
     */
    private void deleteFilesOfType(File file, int type){
        
        if(file == null)
            return;
        File[] files = file.listFiles();
        
        if(files == null)
            return;
        for(int i=0;i<files.length;i++){
            if(files[i].isDirectory()){
                deleteFilesOfType(files[i], type);
            }else{
                //get the file type here
                int fileType = getFileType(files[i].getName());
                if(fileType == type){
                    files[i].delete();
                }
                
            }
        }        
    }
    
    /**
     * Both totals are reset first so that repeated refreshes do not add onto old values. Each
     * message of a listed type is cast to DtSharingContentMessage and its getBigClipSize value is
     * added; other types are skipped.
     */
    private long computeMediaSizes(){
        photoMessagesBytes = 0;
        videoMessagesBytes = 0;
                
        List<DTMessage> mediaFiles;
        mediaFiles = ContactNameUtil.getSharingContentMessages();
        for(int i=0;i<mediaFiles.size();i++){
            DTMessage msg = mediaFiles.get(i);
            switch(msg.getMsgType()){
            // picture messages
            case 2:                    
            case 17:
                DtSharingContentMessage sharing = (DtSharingContentMessage)msg;
                photoMessagesBytes += (long)sharing.getBigClipSize();
                break;
            // video messages
            case 6:
            case 19:
                DtSharingContentMessage sharing1 = (DtSharingContentMessage)msg;
                videoMessagesBytes += (long)sharing1.getBigClipSize();
                break;
            }
            
        }
        return 0;
    }
    
    /**
     * Returns 0 for a null file, and when listFiles returns null, which java.io.File does for a
     * path that is not a directory or cannot be read. Otherwise it sums matching file lengths and
     * recurses into subfolders. For example, a.voe-msg.tmp of 1000 bytes plus sub/b.voe-msg-2.tmp
     * of 500 bytes gives 1500 for voiceFileType.
     */
    private long sizeOfFilesOfType(File file, int type){
        
        if(file == null)
            return 0;
        File[] files = file.listFiles();
        
        long size = 0;
        
        if(files == null)
            return 0;
        for(int i=0;i<files.length;i++){
            if(files[i].isDirectory()){
                size += sizeOfFilesOfType(files[i], type);
            }else{
                //get the file type here
                int fileType = getFileType(files[i].getName());
                if(fileType == type){
                    size += (long)files[i].length();
                }
                
            }
        }
        
        return size;
        
    }
    
    /**
     * Type codes returned by getFileType and compared with the type argument of both tree walks.
     * voiceFileType is package-visible; the others are private.
     */
    private int otherFileType = 0;
    private int photoFileType = 1;
    private int videoFileType = 2;
    int voiceFileType = 3;
    
    /**
     * Lowercases the name, then checks photo, video and voice suffixes in that order and returns
     * the first match. A null, empty or unmatched name gives otherFileType, 0. For example,
     * VIDEO.MP4 becomes video.mp4, matches .mp4 and gives 2.
     */
    private int getFileType(String fileName){
        int fileType = otherFileType;
        if(fileName == null || "".equals(fileName)){
            return fileType;
        }
        
        fileName = fileName.toLowerCase();
        
        for(int i=0;i<photoSuffixes.length;i++){
            if(fileName.endsWith(photoSuffixes[i])){
                fileType = photoFileType;
                return fileType;
            }
        }
        
        for(int i=0;i<this.videoSuffixes.length;i++){
            if(fileName.endsWith(videoSuffixes[i])){
                fileType = videoFileType;
                return fileType;
            }
        }
        
        for(int i=0;i<this.voiceSuffixes.length;i++){
            if(fileName.endsWith(voiceSuffixes[i])){
                fileType = voiceFileType;
                return fileType;
            }
        }
        
        return fileType;
    }
    
    /**
     * Approximates text size by summing, over every row of dt_message, the encoded byte lengths of
     * the content, longitude and latitude columns in the platform default charset. Null or empty
     * values add nothing, so a row with content hello and no coordinates adds 5.
     */
    private long computeTextSize(){
        long size = 0;
                
        DatabaseHelper databaseHelper;
        databaseHelper = DatabaseHelper.getInstance();
        StringBuilder sql = new StringBuilder();
        sql.append("select content,longitude,latitude from dt_message ;");
        Cursor cursor = databaseHelper.getDatabase().rawQuery(sql.toString(), null);
        if (cursor != null) {
            // A query with no rows closes the cursor and returns 0 straight away.
            if (cursor == null || cursor.getCount() == 0) {
                cursor.close();
                return size;
            }
            int row = 0;
            while (cursor.moveToNext()) {
                row++;
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String location = cursor.getString(cursor.getColumnIndex("longitude"));
                String address = cursor.getString(cursor.getColumnIndex("latitude"));
                if(content !=null && !content.isEmpty()){
                    size += (long)content.getBytes().length;
                }
                if(location !=null && !location.isEmpty()){
                    size += (long)location.getBytes().length;
                }
                if(address !=null && !address.isEmpty()){
                    size += (long)address.getBytes().length;
                }
            }
            // The cursor is closed once every row has been read.
            cursor.close();
        }
        
        return size;
    }
    
    private LinearLayout backLayout;
    
    private RelativeLayout allMessagesLayout;    
    private RelativeLayout videoMessagesLayout;
    private RelativeLayout photoMessagesLayout;
    private RelativeLayout voiceMessagesLayout; 
    private RelativeLayout tempFilesLayout;
    private RelativeLayout clearHistoryLayout;
    
    private TextView allMessagesSizeText;
    private TextView videoMessagesSizeText;
    private TextView photoMessagesSizeText;
    private TextView voiceMessagesSizeText;
    private TextView tempFilesSizeText;
    
    private Resources resources;
    private Context context;
    
    /**
     * Byte totals are kept as long. computeSizes and loadTempFilesSize write them, and the show
     * methods and onClick read them; allMessagesBytes never includes tempFilesBytes.
     */
    private long tempFilesBytes = 0;    
    private long videoMessagesBytes = 0;
    private long photoMessagesBytes = 0;
    private long voiceMessagesBytes = 0;
    private long allMessagesBytes = 0;
    private long textMessagesBytes = 0;
    
    
    /**
     * getFileType lowercases names before matching, so each suffix must be written in lower case.
     * The voice entries match whole name endings, not only an extension.
     */
    String[] photoSuffixes = new String[]{".jpg",".jpeg",".png",".bmp"};
    String[] videoSuffixes = new String[]{".3gp",".mp4",".flv"};
    String[] voiceSuffixes = new String[]{"voe-msg.tmp","voe-msg-2.tmp"};
    
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view, one branch per registered row.
        int clickId = v.getId();
        
        if(clickId ==  R.id.more_settings_clear_back){
            MoreSettingsClearActivity.this.finish();            
        }else if(clickId == R.id.clear_all_history){
            // Inform user asking to clear call history
            if (CallManager.getInstance().getCurrentCall() == null) {
                // The No listener's onClick does nothing itself. The Yes listener dismisses the
                // dialog, only if it is still showing, then clears call history and after that the
                // recordings.
                MessageDialog.showTwoButtonDialog(MoreSettingsClearActivity.this, resources.getString(R.string.warning)
                        , resources.getString(R.string.clear_call_history_warning), null
                        , resources.getString(R.string.no)
                        , new MessageDialog.MessageDialogClickListener(){                            
                            MessageDialog mDialog = null;

                            @Override
                            public void onClick() {       
                            }

                            @Override
                            public void setMessageDialog(MessageDialog dialog) {
                                // Stores the dialog it is given so onClick can dismiss it; while
                                // mDialog is still null the dismiss step is skipped.
                                mDialog = dialog;                                
                            }
                            
                        }                       
                        
                        , resources.getString(R.string.yes)
                        , new MessageDialog.MessageDialogClickListener(){
                            MessageDialog mDialog = null;
                            @Override
                            public void onClick() {
                                if(mDialog != null && mDialog.isShowing()){
                                    mDialog.dismiss();
                                }
                                
                                clearCallHistory();
                                clearRecordings();
                            }

                            @Override
                            public void setMessageDialog(MessageDialog dialog) {
                                mDialog = dialog;                                
                            }
                            
                        });
            } else {
                // While a call is in progress nothing is cleared. Only an OK dialog explaining
                // this is shown, and its listener does nothing on click.
                MessageDialog.showOneButtonDialog(MoreSettingsClearActivity.this, resources.getString(R.string.warning)
                        , resources.getString(R.string.more_clear_history_while_calling), null
                        , resources.getString(R.string.ok)
                        , new MessageDialog.MessageDialogClickListener(){                            
                            MessageDialog mDialog = null;

                            @Override
                            public void onClick() {       
                               
                            }

                            @Override
                            public void setMessageDialog(MessageDialog dialog) {
                                mDialog = dialog;                                
                            }
                            
                        }     );
            }
        }else if(clickId == R.id.clear_detail_all_messages){
            
            // Uses the same active-call guard as the call history row.
            if (CallManager.getInstance().getCurrentCall() == null) {
                // The warning quotes the total from the last refresh; for example, 1050924 bytes
                // appears as 1.0MB, inserted into the string resource by String.format.
                String allSize = formatSize(allMessagesBytes);
                String allMsg = String.format(resources.getString(R.string.clear_all_messages_warning), allSize);
                
                MessageDialog.showTwoButtonDialog(MoreSettingsClearActivity.this, resources.getString(R.string.warning)
                        , allMsg, null
                        , resources.getString(R.string.delete)
                            , new MessageDialog.MessageDialogClickListener(){                            
                            MessageDialog mDialog = null;
        
                            @Override
                            public void onClick() {
                                if(mDialog != null && mDialog.isShowing()){
                                    mDialog.dismiss();
                                }
                                
                                // Runs only after the user confirms; the dialog is closed first.
                                clearAllMessages();
                                            
                            }
        
                            @Override
                            public void setMessageDialog(MessageDialog dialog) {
                                mDialog = dialog;                                
                            }                            
                            }             
                                                        
                        , resources.getString(R.string.cancel)
                            , new MessageDialog.MessageDialogClickListener(){
                            
                            MessageDialog mDialog = null;
        
                                @Override
                                public void onClick() {
                                    // Cancel dismisses whenever a dialog has been stored, without
                                    // the isShowing check that the Delete listener makes.
                                    if(mDialog != null){
                                        mDialog.dismiss();
                                    }
                                }
        
                                @Override
                                public void setMessageDialog(MessageDialog dialog) {
                                    mDialog = dialog;
                                    
                                }
                            });
            } else {
                MessageDialog.showOneButtonDialog(MoreSettingsClearActivity.this, resources.getString(R.string.warning)
                        , resources.getString(R.string.more_clear_history_while_calling), null
                        , resources.getString(R.string.ok)
                        , new MessageDialog.MessageDialogClickListener(){                            
                            MessageDialog mDialog = null;

                            @Override
                            public void onClick() {       
                               
                            }

                            @Override
                            public void setMessageDialog(MessageDialog dialog) {
                                mDialog = dialog;                                
                            }
                            
                        }     );
            }
        }else if(clickId == R.id.clear_detail_video_messages){
            // The video and photo rows open their own screens only when their total is above zero;
            // with zero, a tap does nothing.
            if(this.videoMessagesBytes>0){
                startActivity(new Intent(MoreSettingsClearActivity.this, MoreSettingsVideoLoadActivity.class));                
            }       
        }else if(clickId == R.id.clear_detail_photo_messages){
            if(photoMessagesBytes > 0){
                startActivity(new Intent(MoreSettingsClearActivity.this, MoreSettingsPhotoLoadActivity.class));
            }            
        }else if(clickId == R.id.clear_detail_voice_messages){
            // The voice row responds only when voice bytes are nonzero, and its confirm dialog
            // quotes that size.
            if(voiceMessagesBytes > 0){
                String size = formatSize(voiceMessagesBytes);
                String msg = String.format(resources.getString(R.string.clear_voice_messages_warning), size);
                
                MessageDialog.showTwoButtonDialog(MoreSettingsClearActivity.this, resources.getString(R.string.warning)
                        , msg, null
                        , resources.getString(R.string.delete)
                            , new MessageDialog.MessageDialogClickListener(){                            
                            MessageDialog mDialog = null;
        
                            @Override
                            public void onClick() {
                                if(mDialog != null && mDialog.isShowing()){
                                    mDialog.dismiss();
                                }
                                
                                // Passes voiceFileType, 3, to setLanguage, which starts
                                // ClearMessagesByTypeTask with it.
                                setLanguage(voiceFileType);
                                            
                            }
        
                            @Override
                            public void setMessageDialog(MessageDialog dialog) {
                                mDialog = dialog;                                
                            }
                            }                    
                                                        
                        , resources.getString(R.string.cancel)
                            , new MessageDialog.MessageDialogClickListener(){
                            
                            MessageDialog mDialog = null;
        
                                @Override
                                public void onClick() {
                                    if(mDialog != null){
                                        mDialog.dismiss();
                                    }
                                }
        
                                @Override
                                public void setMessageDialog(MessageDialog dialog) {
                                    mDialog = dialog;
                                    
                                }
                            });
               
            } 
        }else if(clickId == R.id.clear_detail_tempfiles_messages){
            
            //show warning
            MessageDialog.showTwoButtonDialog(MoreSettingsClearActivity.this, resources.getString(R.string.clear_temp_files_warning_titile)
                    , resources.getString(R.string.clear_temp_files_warning_content), null
                    , resources.getString(R.string.ok)
                        , new MessageDialog.MessageDialogClickListener(){                            
                        MessageDialog mDialog = null;
    
                        @Override
                        public void onClick() {
                            // The temp-file row shows its confirm dialog whatever tempFilesBytes
                            // holds. On OK the dialog closes first, then clearing starts in the
                            // background.
                            if(mDialog != null && mDialog.isShowing()){
                                mDialog.dismiss();
                            }
                            
                            //clear temp files
                            clearTempFiles();
                                        
                        }
    
                        @Override
                        public void setMessageDialog(MessageDialog dialog) {
                            mDialog = dialog;                                
                        }
                        }                    
                                                    
                    , resources.getString(R.string.cancel)
                        , new MessageDialog.MessageDialogClickListener(){
                        
                        MessageDialog mDialog = null;
    
                            @Override
                            public void onClick() {
                                // Like the other Cancel listeners, this dismisses the stored
                                // dialog and clears nothing.
                                if(mDialog != null){
                                    mDialog.dismiss();
                                }
                            }
    
                            @Override
                            public void setMessageDialog(MessageDialog dialog) {
                                mDialog = dialog;
                                
                            }
                        });
        }
    }
    
    

}
