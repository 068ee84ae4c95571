/*
 * Turns a flat list of images into grid rows by inserting a header row wherever the add time's
 * year-month changes from the previous image. Header rows are new ImageItem objects with the month
 * text in name. The parallel list rowIndexes maps each row back to its index in the source list,
 * or to -1 for a header, and that source index is what the click listener and ImagePicker receive.
 * Binding an image row reads the picker's mode and selection to set its check box and mask. A tap
 * on the check area toggles the selection within the picker's limit.
 */
package com.lzy.imagepicker.adapter;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.SuperCheckBox;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.ImageLoaderWrapper;

/**
 * The grid of images and videos, with a full-width header row above each month. Header rows are
 * items without a path; positions given to the listener and the picker index the image list.
 */
public class CommonImageRecyclerWithHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final Activity mActivity;
    private final ImagePicker imagePicker;
    private final int mImageSize;
    /**
     * Parallel to rows: each entry is the source-list index of an image row, or -1 for a header
     * row.
     */
    private final List<ImageItem> rows = new ArrayList<>();
    private final List<Integer> rowIndexes = new ArrayList<>();
    private OnImageItemClickListener listener;

    public CommonImageRecyclerWithHeadAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.mActivity = activity;
        this.imagePicker = ImagePicker.getInstance();
        // The cell height is a quarter of the screen width, for example 270 px on a screen 1080 px
        // wide.
        this.mImageSize = activity.getResources().getDisplayMetrics().widthPixels / 4;
        refreshData(images);
    }

    public void refreshData(ArrayList<ImageItem> images) {
        rows.clear();
        rowIndexes.clear();
        // A null list leaves the grid empty, but the view is still notified.
        if (images != null) {
            CharSequence lastHead = null;
            for (int i = 0; i < images.size(); i++) {
                ImageItem image = images.get(i);
                // Each month is compared only with the previous image's month. For example, months
                // A, A, B give the rows header A, image 0, image 1, header B, image 2, with
                // rowIndexes -1, 0, 1, -1, 2. If the input is not ordered by time, the same month
                // can get more than one header.
                CharSequence head = DateFormat.format("yyyy-MM", image.addTime);
                if (!head.equals(lastHead)) {
                    ImageItem header = new ImageItem();
                    header.name = head.toString();
                    // The header carries the add time of the first image in its run.
                    header.addTime = image.addTime;
                    rows.add(header);
                    rowIndexes.add(-1);
                    lastHead = head;
                }
                rows.add(image);
                rowIndexes.add(i);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isHeader(int position) {
        // A position outside the list counts as an image row, not a header.
        return position >= 0 && position < rowIndexes.size() && rowIndexes.get(position) < 0;
    }

    public ImageItem getItem(int position) {
        // Takes a row position, so it may return a header item rather than an image.
        return rows.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.picker_adapter_common_item_decoration, parent, false));
        }
        return new ImageViewHolder(inflater.inflate(R.layout.picker_adapter_common_image_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A header row shows only the month text stored in the item's name.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).tvTime.setText(rows.get(position).name);
        } else {
            ((ImageViewHolder) holder).bind(position);
        }
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnImageItemClickListener {
        void onImageItemClick(View view, ImageItem imageItem, int position);
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        ImageView ivVideoPlay;
        View mask;
        View checkView;
        SuperCheckBox cbCheck;

        ImageViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            ivVideoPlay = itemView.findViewById(R.id.iv_video_play);
            mask = itemView.findViewById(R.id.mask);
            checkView = itemView.findViewById(R.id.check_view);
            cbCheck = itemView.findViewById(R.id.cb_check);
            // Every image cell is mImageSize tall and as wide as the layout gives it.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mImageSize));
        }

        void bind(int position) {
            final ImageItem imageItem = rows.get(position);
            // The source index, not the row position, is what the listener and the picker receive.
            final int index = rowIndexes.get(position);
            // The listeners are set again on every bind, so each captures the item and index of
            // the row it is currently showing.
            ivThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageItemClick(itemView, imageItem, index);
                    }
                }
            });
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box is toggled first and then undone if this would go past the limit.
                    // With a limit of 9 and 9 already selected, a tenth tap unchecks the box again
                    // and the picker is never told.
                    cbCheck.setChecked(!cbCheck.isChecked());
                    if (cbCheck.isChecked() && imagePicker.getSelectImageCount() >= imagePicker.getSelectLimit()) {
                        cbCheck.setChecked(false);
                        mask.setVisibility(View.GONE);
                    } else {
                        // The picker hears of the change only within the limit. A deselect always
                        // reaches here, because the box is unchecked by then.
                        imagePicker.addSelectedImageItem(index, imageItem, cbCheck.isChecked());
                        mask.setVisibility(cbCheck.isChecked() ? View.VISIBLE : View.GONE);
                    }
                }
            });
            if (imagePicker.isMultiMode()) {
                cbCheck.setVisibility(View.VISIBLE);
                checkView.setVisibility(View.VISIBLE);
                // The check state comes from the picker, matched by path, so a recycled holder
                // shows this item's state and not the previous row's.
                boolean checked = imagePicker.isSelect(imageItem);
                cbCheck.setChecked(checked);
                mask.setVisibility(checked ? View.VISIBLE : View.GONE);
            } else {
                cbCheck.setVisibility(View.GONE);
                checkView.setVisibility(View.GONE);
                mask.setVisibility(View.GONE);
            }
            ivVideoPlay.setVisibility(imageItem.isVideo() ? View.VISIBLE : View.GONE);
            String path = imageItem.path;
            ImageLoaderWrapper.displayImage(path != null && path.startsWith("/") ? "file://" + path : path, ivThumb);
        }
    }
}
