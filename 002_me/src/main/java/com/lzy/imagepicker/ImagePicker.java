/*
 * Holds one process-wide picker state, which getInstance creates lazily. The state is single or
 * multi mode, a selection limit that starts at 9, and two parallel lists: the selected items and
 * the positions they were picked at. addSelectedImageItem keeps both lists in step and then tells
 * every registered listener, whether or not the selection actually changed.
 */
package com.lzy.imagepicker;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's shared state: single or multi mode, the selection limit, and the selected items
 * with their positions in the shown list. Selection changes are told to the registered listeners.
 */
public class ImagePicker {

    private static ImagePicker mInstance;

    private boolean multiMode = true;
    private int selectLimit = 9;
    /**
     * The position at index i belongs to the item at index i, so the two lists are always added to
     * and removed from together.
     */
    private final ArrayList<ImageItem> mSelectedImages = new ArrayList<>();
    private final ArrayList<Integer> mSelectedPositions = new ArrayList<>();
    private final List<OnImageSelectedListener> mImageSelectedListeners = new ArrayList<>();

    public static ImagePicker getInstance() {
        if (mInstance == null) {
            synchronized (ImagePicker.class) {
                // The null check is repeated inside the lock, so two threads that both saw null
                // still create only one instance.
                if (mInstance == null) {
                    mInstance = new ImagePicker();
                }
            }
        }
        return mInstance;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectImageCount() {
        return mSelectedImages.size();
    }

    public boolean isSelect(ImageItem item) {
        return mSelectedImages.contains(item);
    }

    public List<Integer> getSelectedPositions() {
        // Returns a copy, so callers cannot change the stored positions.
        return new ArrayList<>(mSelectedPositions);
    }

    public void clearSelectedImages() {
        mSelectedImages.clear();
        mSelectedPositions.clear();
    }

    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        // Items match through ImageItem.equals, which compares path: adding a second item with the
        // same path is ignored, and removal finds the item by path.
        int index = mSelectedImages.indexOf(item);
        if (isAdd && index < 0) {
            mSelectedImages.add(item);
            mSelectedPositions.add(position);
        } else if (!isAdd && index >= 0) {
            mSelectedImages.remove(index);
            // On a List<Integer>, remove(int) removes by index, not by value, which keeps this
            // list aligned with the items.
            mSelectedPositions.remove(index);
        }
        // Iterates over a copy, so a listener may add or remove listeners while it is being
        // called. Listeners hear every call, including one that changed nothing.
        for (OnImageSelectedListener listener : new ArrayList<>(mImageSelectedListeners)) {
            listener.onImageSelected(position, item, isAdd);
        }
    }

    public void addOnImageSelectedListener(OnImageSelectedListener l) {
        // A listener that is already registered is not added again, so it is told once per call.
        if (!mImageSelectedListeners.contains(l)) {
            mImageSelectedListeners.add(l);
        }
    }

    public void removeOnImageSelectedListener(OnImageSelectedListener l) {
        mImageSelectedListeners.remove(l);
    }

    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, boolean isAdd);
    }
}
