/*
 * Opens the shared preview pager with a list and a start position. On every call to finish,
 * including the one from the back bar, it returns the list to the caller.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Previews the grid's items from a position; on leaving it hands the list back with result code
 * 1005 under "extra_image_items".
 */
public class CommonImagePreviewActivity extends CommonImagePreviewBaseActivity {

    public static void startForResult(Activity activity, ArrayList<ImageItem> items, int position, int requestCode) {
        Intent intent = new Intent(activity, CommonImagePreviewActivity.class);
        // The list travels as a Serializable extra; ImageItem keeps its uri as text so that it can
        // do so.
        intent.putExtra("extra_image_items", items);
        intent.putExtra("selected_image_position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onInitUI() {
        topLLBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onImageSingleTap() {
        // A tap on an image shows or hides the top bar.
        topLLBack.setVisibility(topLLBack.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // Set in finish rather than in the back click, so every way out that goes through finish
        // returns the list.
        data.putExtra("extra_image_items", mImageItems);
        setResult(1005, data);
        super.finish();
    }
}
