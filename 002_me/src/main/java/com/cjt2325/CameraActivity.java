/*
 * Shows a full-screen, portrait camera view, configures where it saves videos and how it captures,
 * then turns each capture outcome into this activity's result. A taken picture is saved through
 * BitmapSaver and its path is returned as the "path" extra with RESULT_OK. A recorded video is
 * returned as a file URI in the intent data. A camera start failure returns RESULT_CANCELED. The
 * view's pause and resume follow the activity's own lifecycle.
 */
package com.cjt2325;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cjt2325.cameralibrary.JCameraView;
import me.elrania.app.im.core.R;
import com.cjt2325.cameralibrary.util.BitmapSaver;
import com.cjt2325.cameralibrary.util.CameraUtils;

import java.io.File;

import com.cjt2325.cameralibrary.listener.CameraButtonListener;
import com.cjt2325.cameralibrary.listener.CameraCaptureListener;
import com.cjt2325.cameralibrary.listener.CameraErrorListener;

public class CameraActivity extends AppCompatActivity {

    private JCameraView jCameraView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera);
        jCameraView = (JCameraView) findViewById(R.id.jcameraview);
        // On Android 10 (Q) and later, videos go to a "JCamera" folder under the app-specific
        // external files directory. Older versions use a "JCamera" folder at the root of shared
        // external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            jCameraView.setSaveVideoPath(getExternalFilesDir("") + File.separator + "JCamera");
        } else {
            jCameraView.setSaveVideoPath(Environment.getExternalStorageDirectory().getPath() + File.separator + "JCamera");
        }
        //设置只能录像或只能拍照或两种都能
        jCameraView.setFeatures(258);
        //设置视频质量
        jCameraView.setTip(getResources().getString(R.string.camera_record_video));
        jCameraView.setMediaQuality(1600000);
        jCameraView.setOptionEnabled(true);
        // A camera failure ends the activity with RESULT_CANCELED and an empty intent. A denied
        // permission only shows a toast and leaves the activity open.
        jCameraView.setErrorLisenter(new CameraErrorListener() {
            @Override
            public void onError() {
                //错误监听
                //启动相机失败
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(CameraActivity.this, "给点录音权限可以?", Toast.LENGTH_SHORT).show();
            }
        });
        //JCameraView监听
        jCameraView.setJCameraLisenter(new CameraCaptureListener() {
            @Override
            public void onPictureTaken(Bitmap bitmap) {
                System.out.println("bitmap = " + bitmap.getWidth());
                // Only the saved file's path goes back to the caller, not the bitmap. Its width is
                // printed first.
                String path = BitmapSaver.saveBitmap(CameraActivity.this, "JCamera", bitmap);
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onVideoRecorded(String url, Bitmap firstFrame) {
                Intent intent = new Intent();
                // The video comes back through getData() as a file URI, while a picture comes back
                // through the "path" extra, so callers must tell the two apart. The firstFrame
                // bitmap is not used.
                intent.setData(Uri.fromFile(new File(url)));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The left button finishes without calling setResult, so the caller receives Android's
        // default RESULT_CANCELED with no data.
        jCameraView.setLeftClickListener(new CameraButtonListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        jCameraView.setRightClickListener(new CameraButtonListener() {
            @Override
            public void onClick() {
                Toast.makeText(CameraActivity.this, "Right", Toast.LENGTH_SHORT).show();
            }
        });
        CameraUtils.initialize();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The view is paused and resumed together with the activity, after the superclass call in
        // each case.
        jCameraView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        jCameraView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart, so the system UI visibility flags are applied again every time the
        // activity becomes visible.
        View decorView = getWindow().getDecorView();
        int uiOptions = 5894;
        decorView.setSystemUiVisibility(uiOptions);
    }
}
