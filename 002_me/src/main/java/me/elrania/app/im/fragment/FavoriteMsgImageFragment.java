/*
 * Shows one favorited image from a file path in the arguments, scaled to fit within the screen
 * minus fixed margins. A placeholder is used when no bitmap can be loaded. Tapping opens the file
 * full screen if it still exists.
 */
package me.elrania.app.im.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;

import me.elrania.app.im.activity.ImageFullScreenActivity;
import me.elrania.app.im.bitmap.BitmapCache;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.Global;
import me.elrania.app.im.util.ToolsForAll;

public class FavoriteMsgImageFragment extends Fragment {
    public static final String IMAGE_PATH_KEY = "imagePath";
    private static final String TAG = "FavoriteMsgImageFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must carry IMAGE_PATH_KEY; the layout root itself is the ImageView.
        String imagePath = getArguments().getString(IMAGE_PATH_KEY);
        ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_favorite_message_image, container, false);
        showImage(imageView, imagePath);
        return imageView;
    }

    private void showImage(ImageView imageView, String path) {
        final String thePath;
        // The image is bounded by the screen size less 40dp of width and 120dp of height. These
        // bounds go to BitmapCache for scaling.
        int width = Global.WidthPixels - ToolsForAll.dip2px(getActivity(), 40.0f);
        int height = Global.HeightPixels - ToolsForAll.dip2px(getActivity(), 120.0f);

        String imagePath = path;
        thePath = path;
        Bitmap bitmap = BitmapCache.getInstance().getZoomBitmapFromPath(imagePath, width, height, false);
        // A null bitmap falls back to the img_pic placeholder, and the click handler is still
        // attached.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageDrawable(getActivity().getResources().getDrawable(
                    R.drawable.img_pic));
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is checked again at tap time. If it is gone, the tap does nothing even
                // though the placeholder is shown.
                if (new File(thePath).exists()) {
                    Intent intent = new Intent(getActivity(), ImageFullScreenActivity.class);
                    intent.putExtra("ImagePath", thePath);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.scale_in,
                            R.anim.base_slide_remain);
                }
            }
        });

    }
}
