/*
 * Records a short clip from the camera and microphone into one fixed file in the video directory,
 * with a preview on a SurfaceView. onCreate binds the views and builds a configured MediaRecorder.
 * The record control switches between start and stop through the recording flag: start prepares
 * and starts the recorder and schedules a stop task after 30 seconds, and stop stops and releases
 * it, then builds a new one so the next start has a fresh recorder. Send returns RESULT_OK with
 * the launching intent, and a destroyed surface ends any recording and releases the recorder.
 */
package me.elrania.app.im;

import me.elrania.app.im.core.R;
import android.app.Activity;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.Timer;

import me.elrania.app.im.util.StoragePaths;

public class VideoActivity extends Activity implements SurfaceHolder.Callback,
		View.OnClickListener {

    private LinearLayout backLayout;
    private LinearLayout recorderLayout;
    private LinearLayout sendLayout;
    private SurfaceView previewView;
    private TextView statusText;
    
    /**
     * Replaced with a new instance each time stopRecording runs.
     */
    private MediaRecorder recorder;
    private SurfaceHolder previewHolder;
    private String logTag = "Video";
    /**
     * True only between a successful startRecording and the next stop; onClick stores
     * startRecording's result here.
     */
    boolean recording = false;
    
	 public Handler handler = new VideoHandler(this);
	 /**
	  * 30000 ms, so a clip lasts 30 seconds at most.
	  */
	 private final int maxDurationMs = 30000;
	 /**
	  * 5,000,000 bytes, about 5 MB per file.
	  */
	 private final long maxFileSizeBytes = 5000000;
	 private final int frameRate = 15;
	 private final int outputFormat = 3;
     
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		backLayout = (LinearLayout) findViewById(R.id.video_back);
		recorderLayout = (LinearLayout) findViewById(R.id.video_recorder);
		sendLayout = (LinearLayout) findViewById(R.id.video_send);
		previewView = (SurfaceView) findViewById(R.id.video_view);
		statusText = (TextView) findViewById(R.id.video_text);
		backLayout.setOnClickListener(this);
		recorderLayout.setOnClickListener(this);
		sendLayout.setOnClickListener(this);
		previewHolder = previewView.getHolder();
		previewHolder.addCallback(this);
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		prepareRecorder();
	}

  /**
   * Every clip is written to the same path, so a new recording overwrites the previous one. The
   * frame rate is set after the profile, so 15 frames per second replaces the profile's own rate.
   */
  private void prepareRecorder() {
      recorder = new MediaRecorder();
      recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
      recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
      recorder.setOutputFile(StoragePaths.videoDir + "/video_example.mp4");
      recorder.setProfile(getRecorderProfile());
      recorder.setPreviewDisplay(previewHolder.getSurface());
      recorder.setVideoFrameRate(frameRate);
      recorder.setMaxDuration(maxDurationMs);
      recorder.setMaxFileSize(maxFileSizeBytes);
      
  }
	
	/**
	 * Uses camera id 0 at the low-quality preset.
	 */
	private CamcorderProfile getRecorderProfile() {
        int qualityId = CamcorderProfile.QUALITY_LOW;
        
        CamcorderProfile profile = CamcorderProfile.get(0, qualityId);
        return profile;
        
    }	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Stops only when recording is on, since MediaRecorder throws IllegalStateException when
		// stop is called on a recorder that has not started.
		if(recording){
			recorder.stop();
			recording = false;
		}
		recorder.release();
	}

	/**
	 * Returns true only if both prepare and start succeed; either exception is logged and false is
	 * returned, so recording stays false.
	 */
	public boolean startRecording() {
		boolean result = false;
		try {
			statusText.setText("开始");
			recorder.prepare();
			recorder.start();
			// Each start makes a new Timer and runs a StopRecordingTask, built with this activity,
			// after 30000 ms, the same length as maxDurationMs.
			Timer timer = new Timer();
			StopRecordingTask stopRecordingTask = new StopRecordingTask(this);
			timer.schedule(stopRecordingTask, 30000);
			result = true;
		} catch (IllegalStateException e) {
			Log.e(logTag, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(logTag, e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A released MediaRecorder cannot be used again, so prepareRecorder builds and configures a
	 * new one for the next start.
	 */
	public void stopRecording() {
		statusText.setText("停止");
		recorder.stop();
        recorder.release();
        prepareRecorder();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_back:
			finish();
			break;
		case R.id.video_recorder:
			// The flag is cleared before stopRecording runs.
			if(recording){
				recording = false;			
				stopRecording();			
			}else{
				recording = startRecording();
			}
			
			break;
		case R.id.video_send:
			// Hands back the intent that started this activity as the result data; the clip is at
			// the fixed path used in prepareRecorder.
			setResult(RESULT_OK, getIntent());
			finish();
			break;

		}

	}
}
