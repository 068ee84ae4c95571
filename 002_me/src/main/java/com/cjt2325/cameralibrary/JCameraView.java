/*
 * Builds a full-size camera view in code: a SurfaceView for the preview, a tip line, a round
 * shutter and two side buttons, all stacked in one FrameLayout. The host calls onResume and
 * onPause to open and release the camera, while the surface callbacks track whether the preview
 * surface exists. The preview starts only once both the camera and the surface are there,
 * whichever comes last. A shutter touch either schedules recording through a delayed runnable or
 * takes a picture on release. Results reach the capture listener as a bitmap or as a file path
 * with its first frame, and errors and missing permissions go to the error listener.
 */
package com.cjt2325.cameralibrary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cjt2325.cameralibrary.listener.CameraButtonListener;
import com.cjt2325.cameralibrary.listener.CameraCaptureListener;
import com.cjt2325.cameralibrary.listener.CameraErrorListener;
import com.cjt2325.cameralibrary.util.CameraUtils;

import java.io.File;

/**
 * Camera preview with a shutter button: a tap takes a photo, holding it records a video until it
 * is released. Which of the two is offered is set with {@link #setFeatures(int)}. Two side buttons
 * report their clicks.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Feature values are read as bit masks by canCapture and canRecord: 0x101 sets bit 0x1 (photo
     * only), 0x102 sets bit 0x2 (video only), and 0x103 sets both.
     */
    public static final int FEATURE_CAPTURE = 0x101;
    public static final int FEATURE_RECORD = 0x102;
    public static final int FEATURE_BOTH = 0x103;

    /**
     * With both features on, the shutter must be held this long before recording starts; a shorter
     * tap takes a photo.
     */
    private static final long LONG_PRESS_MS = 500;

    private final SurfaceView mSurfaceView;
    private final TextView mTipView;
    private final View mShutterButton;
    private final TextView mLeftButton;
    private final TextView mRightButton;

    /**
     * Null while the camera is closed; it is assigned only in openCamera and releaseCamera.
     */
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    /**
     * Set by the surface callbacks; openCamera and the picture callback check it before starting
     * the preview, since the camera cannot preview without a surface.
     */
    private boolean mSurfaceReady = false;
    /**
     * True only between a successful MediaRecorder.start and the next stopRecord; it decides
     * whether releasing the shutter stops a video or takes a photo.
     */
    private boolean mRecording = false;
    /**
     * Path of the current or last video, built in startRecord and read by stopRecord to report the
     * video and read its first frame.
     */
    private String mVideoFile;

    private String mSaveVideoPath;
    private int mFeatures = FEATURE_BOTH;
    /**
     * Video bit rate in bits per second, handed to MediaRecorder.setVideoEncodingBitRate; the
     * default is 1.6 Mbit/s.
     */
    private int mMediaQuality = 1600000;
    private boolean mOptionEnabled = false;

    private CameraErrorListener mErrorListener;
    private CameraCaptureListener mCaptureListener;
    private CameraButtonListener mLeftClickListener;
    private CameraButtonListener mRightClickListener;

    /**
     * Posted when the shutter is pressed and removed on release, cancel and onPause, so a short
     * tap never starts a recording.
     */
    private final Runnable mStartRecordRunnable = new Runnable() {
        @Override
        public void run() {
            startRecord();
        }
    };

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        float density = getResources().getDisplayMetrics().density;

        mSurfaceView = new SurfaceView(context);
        // Registers this view for the surface create and destroy events, which set mSurfaceReady
        // and start or stop the preview.
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Keeps the tip above the shutter, which sits 40dp from the bottom and is 72dp tall,
        // reaching up to 112dp.
        tipParams.bottomMargin = (int) (130 * density);
        addView(mTipView, tipParams);

        mShutterButton = new View(context);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        mShutterButton.setBackground(circle);
        int size = (int) (72 * density);
        LayoutParams shutterParams = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        shutterParams.bottomMargin = (int) (40 * density);
        addView(mShutterButton, shutterParams);
        mShutterButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onShutterTouch(event);
            }
        });

        mLeftButton = createSideButton(context, "\u2715", Gravity.BOTTOM | Gravity.START, density);
        mLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLeftClickListener != null) {
                    mLeftClickListener.onClick();
                }
            }
        });
        mRightButton = createSideButton(context, "\u2699", Gravity.BOTTOM | Gravity.END, density);
        mRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRightClickListener != null) {
                    mRightClickListener.onClick();
                }
            }
        });
        // The right button stays hidden until setOptionEnabled(true) is called.
        mRightButton.setVisibility(GONE);
    }

    private TextView createSideButton(Context context, String text, int gravity, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(24);
        button.setGravity(Gravity.CENTER);
        int size = (int) (56 * density);
        LayoutParams params = new LayoutParams(size, size, gravity);
        params.bottomMargin = (int) (48 * density);
        // Both side margins are set so the same params work for START and END gravity.
        params.leftMargin = (int) (48 * density);
        params.rightMargin = (int) (48 * density);
        addView(button, params);
        return button;
    }

    /**
     * Later videos are written to this folder instead of the app's files directory; missing
     * folders are created right away.
     */
    public void setSaveVideoPath(String path) {
        mSaveVideoPath = path;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public void setFeatures(int features) {
        mFeatures = features;
    }

    public void setTip(String tip) {
        mTipView.setText(tip);
    }

    public void setMediaQuality(int quality) {
        mMediaQuality = quality;
    }

    /**
     * Shows the right side button.
     */
    public void setOptionEnabled(boolean enabled) {
        mOptionEnabled = enabled;
        mRightButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setErrorLisenter(CameraErrorListener listener) {
        mErrorListener = listener;
    }

    public void setJCameraLisenter(CameraCaptureListener listener) {
        mCaptureListener = listener;
    }

    public void setLeftClickListener(CameraButtonListener listener) {
        mLeftClickListener = listener;
    }

    public void setRightClickListener(CameraButtonListener listener) {
        mRightClickListener = listener;
    }

    /**
     * Opens the camera only when the CAMERA permission is granted; otherwise the error listener
     * gets onPermissionDenied and nothing else happens.
     */
    public void onResume() {
        if (!hasPermission(Manifest.permission.CAMERA)) {
            if (mErrorListener != null) {
                mErrorListener.onPermissionDenied();
            }
            return;
        }
        openCamera();
    }

    public void onPause() {
        // The pending runnable is removed first so it cannot start a recording on a camera that is
        // about to be released; a running video is stopped but not delivered.
        removeCallbacks(mStartRecordRunnable);
        if (mRecording) {
            stopRecord(false);
        }
        releaseCamera();
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns at once if a camera is already open, so repeated onResume calls do nothing. Any
     * failure, including the no-camera case thrown when the id is negative, leaves mCamera null
     * and reports onError.
     */
    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        int cameraId = CameraUtils.getDefaultCameraId();
        try {
            if (cameraId < 0) {
                throw new RuntimeException("no camera");
            }
            mCamera = Camera.open(cameraId);
            // Rotates the preview by 90 degrees for portrait display; startRecord gives the file
            // the same 90 degree orientation hint.
            mCamera.setDisplayOrientation(90);
            // If the surface does not exist yet, surfaceCreated starts the preview later.
            if (mSurfaceReady) {
                startPreview();
            }
        } catch (Exception e) {
            mCamera = null;
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
        }
    }

    /**
     * Binds the preview to the surface holder and starts it; does nothing without a camera, and
     * failures go to onError.
     */
    private void startPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Example: FEATURE_RECORD is 0x102, and 0x102 & 0x1 is 0, so photos are off.
     */
    private boolean canCapture() {
        return (mFeatures & 0x1) != 0;
    }

    private boolean canRecord() {
        return (mFeatures & 0x2) != 0;
    }

    /**
     * Every event is consumed by returning true, so the shutter keeps receiving the later UP and
     * CANCEL events of the gesture.
     */
    private boolean onShutterTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (canRecord()) {
                    // With both features on, recording waits LONG_PRESS_MS (500 ms). With video
                    // only, it is posted with no delay and starts on the next pass of the message
                    // loop.
                    postDelayed(mStartRecordRunnable, canCapture() ? LONG_PRESS_MS : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the runnable first means an UP before 500 ms cancels the pending
                // recording and falls through to the photo branch.
                removeCallbacks(mStartRecordRunnable);
                if (mRecording) {
                    stopRecord(true);
                } else if (canCapture() && event.getAction() == MotionEvent.ACTION_UP) {
                    takePicture();
                }
                return true;
            default:
                return true;
        }
    }

    private void takePicture() {
        if (mCamera == null) {
            return;
        }
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // The camera stops its preview when it takes a picture, so the preview is
                // restarted here, if the surface still exists, before the JPEG bytes are decoded.
                if (mSurfaceReady) {
                    startPreview();
                }
                // A null or undecodable buffer produces no callback at all.
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null && mCaptureListener != null) {
                    mCaptureListener.onPictureTaken(bitmap);
                }
            }
        });
    }

    private void startRecord() {
        // Returns early if there is no camera, or if a video is already running.
        if (mCamera == null || mRecording) {
            return;
        }
        // Recording uses the microphone, so without RECORD_AUDIO it reports onPermissionDenied and
        // leaves the camera previewing.
        if (!hasPermission(Manifest.permission.RECORD_AUDIO)) {
            if (mErrorListener != null) {
                mErrorListener.onPermissionDenied();
            }
            return;
        }
        String dir = mSaveVideoPath != null ? mSaveVideoPath : getContext().getFilesDir().getPath();
        // The file is named video_ followed by the current time in milliseconds and .mp4, inside
        // the chosen folder.
        mVideoFile = dir + File.separator + "video_" + System.currentTimeMillis() + ".mp4";
        try {
            // The camera must be unlocked before MediaRecorder.setCamera can use it;
            // releaseRecorder locks it again.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            // MediaRecorder needs its sources set before the output format and encoders, and the
            // output file set before prepare; reordering these calls makes them throw.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setVideoEncodingBitRate(mMediaQuality);
            mMediaRecorder.setOrientationHint(90);
            mMediaRecorder.setOutputFile(mVideoFile);
            mMediaRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mRecording = true;
        } catch (Exception e) {
            // A failure anywhere in setup releases the partly built recorder and relocks the
            // camera, and mRecording stays false.
            releaseRecorder();
            if (mErrorListener != null) {
                mErrorListener.onError();
            }
        }
    }

    /**
     * deliver is false when called from onPause, so a video cut short by pausing is still stopped
     * and released but not reported.
     */
    private void stopRecord(boolean deliver) {
        // Cleared first so later shutter events see no running video, even if stopping fails.
        mRecording = false;
        boolean ok = true;
        try {
            // MediaRecorder.stop throws when no valid data was recorded, for example on a very
            // short hold, and the file is then not reported.
            mMediaRecorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        releaseRecorder();
        if (!deliver || !ok || mCaptureListener == null) {
            return;
        }
        Bitmap firstFrame = null;
        // Reading the first frame is best effort: any failure leaves firstFrame null, and the path
        // is still delivered.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mVideoFile);
            // Asks for a frame near time 0, in microseconds, which is the start of the video.
            firstFrame = retriever.getFrameAtTime(0);
        } catch (Exception ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        mCaptureListener.onVideoRecorded(mVideoFile, firstFrame);
    }

    /**
     * The recorder is reset and released, and the camera is locked again so the preview and
     * takePicture can use it; a failure to lock is ignored.
     */
    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            try {
                mCamera.lock();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts the preview if onResume already opened the camera; otherwise startPreview returns
        // early.
        mSurfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the preview but keeps the camera open; releasing it is left to onPause.
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }
}
