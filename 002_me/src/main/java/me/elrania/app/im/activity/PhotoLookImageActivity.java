/*
 * Shows a zoomable image, either from a local path or as a user's or group's head image fetched in
 * high resolution. startLocal and start each put one extra. readIntentExtras turns a non-empty
 * path into a Uri, and setupViews shows it at once or else posts a DelayedLoadTask after 10 ms.
 * loadHdImage shows the size-1 cached file if present; otherwise it previews the size-2 file and
 * starts a download whose HdImageDownloadCallback posts message codes to the handler. A 60-second
 * waiting dialog bounds the wait, and onHdDownloadFailed marks the callback cancelled so that a
 * late result posts nothing.
 */
package me.elrania.app.im.activity;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.database.DBContactManager;
import me.elrania.app.im.datatype.DTHdImageInfo;
import me.elrania.app.im.event.BackClickEvent;
import me.elrania.app.im.headimg.HeadImgMgr;
import me.elrania.app.im.imageutil.crop.ClipZoomImageView;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.HdImageManager;

public class PhotoLookImageActivity extends DTActivity {
	private final static String TAG = "PhotoLookImageActivity";

	/**
	 * Message codes the download callback posts to handler: 13 on completion, 12 on cancellation.
	 */
	private final int msgDownloadFailed = 12;
    private final int msgDownloadDone = 13;

    private String imagePath;
	private Uri imageUri;
	private ClipZoomImageView zoomImageView;
	private ImageView backButton;
	private ImageView smallImageView;
	private boolean firstLoad = true;
	private boolean downloadStarted = false;
	private long userOrGroupId;

	/**
	 * Both callbacks close the waiting dialog but post to the handler only while the callback is
	 * not cancelled.
	 */
	class HdImageDownloadCallback implements HdImageManager.ImageDownloaderListener {
        public void setCancelled(boolean b) {
            this.cancelled = b;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        private boolean cancelled = false;
		@Override
		public void onImageDownloaderComplete(long userId) {
			dismissWaitingDialog();
			if(!isCancelled()){				
				handler.sendEmptyMessage(msgDownloadDone);
			}
		}

		@Override
		public void onImageDownloaderCanceled(long userId) {
            dismissWaitingDialog();
            if(!isCancelled()){
            	handler.sendEmptyMessage(msgDownloadFailed);			
			}
		}
	}
	
	private HdImageDownloadCallback downloadCallback;

	private DTHdImageInfo hdImageInfo;

	
	private Object lock = new Object();

	public static void startLocal(Activity activity, String imagePath) {
		Intent intent = new Intent(activity, PhotoLookImageActivity.class);
		intent.putExtra("imagePath", imagePath);

		activity.startActivity(intent);
	}
	
	public static void start(Activity activity, long userId) {
		Intent intent = new Intent(activity, PhotoLookImageActivity.class);
		intent.putExtra("userOrGroupId", userId);

		activity.startActivity(intent);
	}

	@Override	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_look_image);
		readIntentExtras();
		setupViews();
	}

	private void readIntentExtras() {
		Intent it = getIntent();
		// Without an imagePath extra, imageUri stays null and setupViews takes the id path.
		if (it != null && it.getStringExtra("imagePath") != null) {
			imagePath = it.getStringExtra("imagePath");
		}
		if (imagePath != null && !"".equals(imagePath)) {
			imageUri = Uri.parse(imagePath);
		}
		DTLog.d(TAG, "mImagePath=" + imagePath);

		// Defaults to 0 when the extra is absent, as it is after startLocal.
		userOrGroupId = it.getLongExtra("userOrGroupId", 0);
		DTLog.d(TAG, "userOrGroupId=" + userOrGroupId);
	}

	private void setupViews() {
		// Registered here and unregistered in onDestroy, so BackClickEvent is handled for the
		// activity's whole lifetime.
		EventBus.getDefault().register(this);
		zoomImageView = (ClipZoomImageView) findViewById(R.id.id_zoom_imageview);
		backButton = (ImageView) findViewById(R.id.id_iv_back);
		backButton.setOnClickListener(new HdImageBackClickListener(this));
		smallImageView = (ImageView)findViewById(R.id.id_hdimage_small);
		
		if (imageUri != null) {
			smallImageView.setVisibility(View.GONE);
			zoomImageView.setImageURI(imageUri);
		}else{
			handler.postDelayed(new DelayedLoadTask(this),10);
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BackClickEvent event) {
    	// Routes the event through the same listener as a tap on the back button.
    	backButton.performClick();
    }

    public Handler handler = new HdImageHandler(this);
	
	
	final void showHdImage(){
		smallImageView.setVisibility(View.GONE);
		dismissWaitingDialog();
		// Loads the size-1 file path from HeadImgMgr, the same file that loadHdImage checks for.
		Uri curImageUri = Uri.parse(HeadImgMgr.getInstance().generateDstFilePathStr(HeadImgMgr.HeaderType.Elrania, userOrGroupId, 1));
		zoomImageView.loadImage(curImageUri);
	}
	
	final void onHdDownloadFailed(){
		if(downloadCallback != null){
			// Setting cancelled keeps a completion or cancellation that arrives after the failure
			// from posting another message.
			downloadCallback.setCancelled(true);
		}
		dismissWaitingDialog();
		Toast.makeText(this, this.getResources().getString(R.string.download_hdimage_fail), Toast.LENGTH_SHORT).show();
	}
	
	final void loadHdImage(){
		if (HeadImgMgr.getInstance().haveGroupHeadImage(userOrGroupId, HeadImgMgr.HeaderType.Elrania, 1)) {
			Uri curImageUri = Uri.parse(HeadImgMgr.getInstance().generateDstFilePathStr(HeadImgMgr.HeaderType.Elrania, userOrGroupId, 1));
			zoomImageView.setImageURI(curImageUri);				
		} else {
			if(HeadImgMgr.getInstance().haveGroupHeadImage(userOrGroupId, HeadImgMgr.HeaderType.Elrania, 2)){
				Uri curImageUri = Uri.parse(HeadImgMgr.getInstance().generateDstFilePathStr(HeadImgMgr.HeaderType.Elrania, userOrGroupId, 2));
				smallImageView.setImageURI(curImageUri);
				smallImageView.setVisibility(View.VISIBLE);
			}
			
			hdImageInfo = DBContactManager.getDTImageInfoById(userOrGroupId);
			// A download starts only when none is already running for this id at size 1 and the
			// database has image info; otherwise only the preview, if any, is shown.
			if ((HdImageManager.getInstance().isDownloading(userOrGroupId, 1) == false) && hdImageInfo != null) {
				scheduleTimeout();
							
				// The info read from the database is changed to request the size-1 image with the
				// Elrania header type before the download starts.
				hdImageInfo.imageSize = 1;
				hdImageInfo.headerType = HeadImgMgr.HeaderType.Elrania;
				
				downloadCallback = new HdImageDownloadCallback();
				HdImageManager.getInstance().downloadHdImage(hdImageInfo, downloadCallback);
			}
		}
	}		
	
	private void scheduleTimeout(){
		// Shows the waiting dialog with a 60000 ms timeout and hands it an HdImageTimeoutTask for
		// this activity.
		showWaitingDialog(60000,0,new HdImageTimeoutTask(this));
	}

}
