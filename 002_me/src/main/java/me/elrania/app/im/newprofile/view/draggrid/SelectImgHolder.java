/*
 * Holds one cell of an image grid: a square thumbnail, an edit label and a progress indicator, all
 * sized from the screen width when the holder is created. bind switches between an empty add-slot
 * look and a loaded cover, and stores the position as a view tag. It routes taps, edit taps and
 * long presses to an OnClickListener that must be set before any user input. The drag callback
 * hides and restores the edit label through onDrag and onDragComplete.
 */
package me.elrania.app.im.newprofile.view.draggrid;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.manager.CoverManager;
import me.elrania.app.im.util.Global;
import me.dt.imageloader.ImageLoader;

public class SelectImgHolder extends RecyclerView.ViewHolder {

    private ImageView mImg;
    private TextView mEditText;
    private View mProgress;

    private View mItemView;

    private OnClickListener mClickListener;

    private boolean mCanEdit;

    public SelectImgHolder(View itemView, boolean canEdit) {
        super(itemView);
        mItemView = itemView;
        this.mCanEdit = canEdit;
        mImg=itemView.findViewById(R.id.mv_content);
        mEditText = itemView.findViewById(R.id.img_edit);
        mProgress = itemView.findViewById(R.id.progress);
        // The thumbnail is a square a quarter of the screen width. With Global.WidthPixels = 1080
        // it is 270x270 px, and the progress view below is 54 px wide.
        mImg.setLayoutParams(new ConstraintLayout.LayoutParams(Global.WidthPixels / 4, Global.WidthPixels / 4));
        ViewGroup.LayoutParams layoutParams = mProgress.getLayoutParams();
        layoutParams.width = Global.WidthPixels / 20;
        mProgress.setLayoutParams(layoutParams);
    }

    public void bind(CoverManager.CoverItem item, int i) {
        // For an empty cover the cell shows the add icon on a grey background and clears the
        // long-click listener, so a recycled holder does not keep a long press on an empty slot.
        if (TextUtils.isEmpty(item.getCover())) {
            mImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mImg.setImageResource(R.drawable.profile_bg_add_icon);
            mImg.setBackgroundColor(Color.parseColor("#DDDDDD"));
            mEditText.setVisibility(View.GONE);
            mItemView.setOnLongClickListener(null);
            mProgress.setVisibility(View.GONE);
        } else {
            // This background stays visible until the image loader fills the thumbnail.
            mImg.setBackgroundResource(R.drawable.new_profile_cover_no_loaded);
            mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.INSTANCE.loadImage(mItemView.getContext(), item.getCover(), mImg, null);
            if (mCanEdit) {
                mItemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        getClickListener(SelectImgHolder.this).longPress(SelectImgHolder.this);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                mEditText.setVisibility(View.VISIBLE);
            } else {
                mItemView.setOnLongClickListener(null);
            }
            // The indicator shows only for the cover that CoverManager reports as currently shown.
            // getCover is non-empty in this branch, so equals is never called on null.
            if (item.getCover().equals(CoverManager.getInstance().getCurrentShowCover())) {
                mProgress.setVisibility(View.VISIBLE);
            } else {
                mProgress.setVisibility(View.GONE);
            }
        }
        // The position is stored as a tag so the adapter's handlers can read it from the clicked
        // view. It is the bind-time position and only changes on the next bind.
        mItemView.setTag(i);
        mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getClickListener(SelectImgHolder.this).clickPhoto(v);
            }
        });
        if (mCanEdit) {
            mEditText.setTag(i);
            mEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getClickListener(SelectImgHolder.this).clickEdit(v);
                }
            });
        }
    }

    public void onDrag() {
        mEditText.setVisibility(View.GONE);
    }

    public void onDragComplete() {
        mEditText.setVisibility(View.VISIBLE);
    }

    /**
     * Used by payload rebinds to toggle only the indicator, without reloading the image.
     */
    public void refreshProgress(boolean isVisible) {
        mProgress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public SelectImgHolder setClickListener(OnClickListener selectImgHolder) {

        mClickListener = selectImgHolder;

        return this;
    }

    public interface OnClickListener {
        void longPress(SelectImgHolder selectImgHolder);

        void clickEdit(View view);

        void clickPhoto(View view);
    }

    /**
     * Returns null until setClickListener has been called; the adapter sets it in
     * onCreateViewHolder.
     */
    public static OnClickListener getClickListener(SelectImgHolder selectImgHolder) {
        return selectImgHolder.mClickListener;
    }


}
