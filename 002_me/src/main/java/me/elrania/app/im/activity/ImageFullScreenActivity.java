/*
 * Shows one image file full screen with pinch-zoom from PhotoViewAttacher, taking the path from
 * the EXTRA_IMAGE_PATH extra. A bitmap decoded through BitmapCache is displayed, or a placeholder
 * drawable when decoding yields null. Tapping the photo or pressing back closes the screen with
 * the same scale-out transition.
 */
package me.elrania.app.im.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import me.elrania.app.im.bitmap.BitmapCache;
import me.elrania.app.im.core.R;
import me.elrania.app.im.view.photo.PhotoViewAttacher;

import me.elrania.app.im.tracker.EventTracker;

public class ImageFullScreenActivity extends DTActivity implements PhotoViewAttacher.OnPhotoTapListener {
    private static final String screenTag = "ImageFullScreenActivity";
    public static final String EXTRA_IMAGE_PATH = "ImagePath";

    private String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_screen);

        EventTracker.getInstance().trackScreen(screenTag);

        imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);

        ImageView imageView = (ImageView) findViewById(R.id.iv_image);
        showImage(imageView);
    }

    private void showImage(ImageView imageView) {
        // With a null or empty path nothing is shown and no tap listener is attached, so only back
        // closes the screen.
        if (imagePath == null || imagePath.isEmpty()) {
            return;
        }

        // The attacher is created before the image is set and is kept alive by the ImageView it
        // wraps, not by a field.
        PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
        Bitmap bitmap = BitmapCache.getInstance().getZoomBitmapFromPath(imagePath, 0, 0, false);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.img_pic);
            imageView.setImageDrawable(drawable);
        }
        mAttacher.setOnPhotoTapListener(ImageFullScreenActivity.this);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        this.finish();
        overridePendingTransition(R.anim.base_slide_remain, R.anim.scale_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.base_slide_remain, R.anim.scale_out);
    }
}
