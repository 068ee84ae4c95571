/*
 * Shows a favorited video message as one thumbnail that opens the video in an external player when
 * tapped. onCreateView reads the video and thumbnail paths from the fragment arguments, inflates
 * the layout and passes the image view to showVideo. showVideo loads a scaled thumbnail through
 * the shared BitmapCache, or falls back to a placeholder drawable, then attaches the click handler
 * that launches the video.
 */
package me.elrania.app.im.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;

import me.elrania.app.im.bitmap.BitmapCache;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.GlobalForImage;
import me.elrania.app.im.util.NougatTools;

public class FavoriteMsgVideoFragment extends Fragment {

    /**
     * onCreateView reads both keys from getArguments(), so the fragment must be created with an
     * arguments Bundle that holds these strings.
     */
    public static final String VIDEO_PATH_KEY = "VideoPath";
    public static final String VIDEO_IMAGE_PATH_KEY = "ImagePath";

    //播放视频
    private void showVideo(ImageView imageView, final String imgPath, final String videoPath) {
        Bitmap bitmap = BitmapCache.getInstance().getZoomBitmapFromPath(imgPath, GlobalForImage.CHAT_IMAGE_SIZE, GlobalForImage.CHAT_IMAGE_MIN_SIZE, false);
        // A null bitmap from the cache falls through to the generic picture drawable, so the view
        // is never left blank.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.img_pic);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File f = new File(videoPath);
                // Existence is checked at tap time, not when the view is built, so a video deleted
                // after the fragment appeared gets the file_gone toast instead of a launch.
                if (!f.exists()) {
                    Toast.makeText(getActivity(), getString(R.string.file_gone), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent = NougatTools.formatFileProviderIntent(getContext(), f, intent, "video/*");
                getActivity().startActivity(intent);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String videoPath = getArguments().getString(VIDEO_PATH_KEY);
        String imgPath = getArguments().getString(VIDEO_IMAGE_PATH_KEY);
        View view = inflater.inflate(R.layout.fragment_favorite_message_video, container, false);
        ImageView imageView = view.findViewById(R.id.iv_video);
        showVideo(imageView, imgPath, videoPath);
        return view;
    }

}
