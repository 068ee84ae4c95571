/*
 * Builds the views for a paged strip: small 10x10 indicator dots kept in an array, and padded
 * LinearLayout wrappers for page views. setCircleImageLayout must be called with the dot count
 * before getCircleImageLayout, which fills the array by index. Dot 0 starts blue to match the
 * first page being selected.
 */
package me.elrania.app.im.messages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.elrania.app.im.core.R;

/**
 * 构造滑动布局
 */
public class EmojiSlideLayout {
    private Activity activity;
    private ImageView[] imageViews = null;
    private ImageView imageView = null;


    public EmojiSlideLayout(Activity activity) {
        this.activity = activity;
    }

    /**
     * index must be below the length last passed to setCircleImageLayout. The imageView field
     * holds only the most recently built dot.
     */
    public ImageView getCircleImageLayout(int index) {
        imageView = new ImageView(activity);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViews[index] = imageView;
        if (index == 0) {
            imageViews[index].setBackgroundResource(R.drawable.icon_chat_dot_blue);
        } else {
            imageViews[index].setBackgroundResource(R.drawable.icon_chat_dot);
        }
        return imageViews[index];
    }

    /**
     * Weight 1 lets the child take the layout's spare space. Padding of 10 px is added on the left
     * and right only.
     */
    public View getLinearLayout(View view, int width, int height) {
        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, 1f);
        linearLayout.setPadding(10, 0, 10, 0);
        linearLayout.addView(view, params);
        return linearLayout;
    }

    /**
     * Replaces the array, so any dots built earlier are no longer held here.
     */
    public void setCircleImageLayout(int length) {
        imageViews = new ImageView[length];
    }
}
