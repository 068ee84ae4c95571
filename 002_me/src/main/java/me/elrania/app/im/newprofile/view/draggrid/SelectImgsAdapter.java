/*
 * Feeds a list of CoverManager.CoverItem entries into SelectImgHolder cells and acts as the click
 * listener for each holder. A tap on a filled cell goes to Callback.onClickPhoto. A tap on an
 * empty cell, or on the edit label, opens a choice dialog whose picks become takePhoto,
 * choosePictureFromGallery or deletePicture calls with the position. A long press becomes
 * Callback.startDrag. refreshProgress records which position holds the current cover and rebinds
 * every cell with a payload, so only the progress indicator changes.
 */
package me.elrania.app.im.newprofile.view.draggrid;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.manager.CoverManager;
import me.elrania.app.im.uikit.DTAlert;

public class SelectImgsAdapter extends RecyclerView.Adapter<SelectImgHolder> implements SelectImgHolder.OnClickListener {

    private List<CoverManager.CoverItem> mImgs;
    private Context mContext;

    private Callback mCallback;
    /**
     * Stays -1 until refreshProgress finds a match, so before that no cell shows progress during a
     * payload rebind.
     */
    private int mCurrentShowPos = -1;
    private boolean mCanEdit;

    public SelectImgsAdapter(Context context, List<CoverManager.CoverItem> images, boolean canEdit) {
        mContext = context;
        mImgs = images;
        mCanEdit = canEdit;
    }

    /**
     * Only swaps the list reference; no notify call happens here, so the caller has to notify the
     * adapter.
     */
    public void setData(List<CoverManager.CoverItem> datas) {
        this.mImgs = datas;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @NonNull
    @Override
    public SelectImgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null parent drops the root's XML layout params. The new holder is
        // wired back to this adapter as its click listener.
        return new SelectImgHolder(View.inflate(mContext, R.layout.profile_bg_img_item, null), mCanEdit).setClickListener(this);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectImgHolder selectImgHolder, int i) {
        selectImgHolder.bind(mImgs.get(i), i);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectImgHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Any payload, such as the 1 sent by
        // refreshProgress, only toggles the progress indicator.
        if(payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.refreshProgress(mCurrentShowPos == position);
        }
    }

    @Override
    public int getItemCount() {
        return mImgs.size();
    }


    @Override
    public void clickEdit(View view) {
        // The tag holds the position stored by SelectImgHolder.bind.
        onClickEdit((Integer) view.getTag());
    }

    private void onClickEdit(final int i) {
        String title;
        String[] dataList;
        DTAlert.OnAlertSelectId listener;

        // DTAlert passes back the option's index in dataList. For an empty slot, 0 is the camera
        // and 1 the gallery; for a filled slot, index 2 adds delete.
        if (TextUtils.isEmpty(mImgs.get(i).getCover())) {
            title = mContext.getString(R.string.add_cover_title);
            dataList = new String[]{mContext.getString(R.string.messages_chat_choose_photo_new), mContext.getString(R.string.photo_album)};
            listener = new DTAlert.OnAlertSelectId() {
                @Override
                public void onClick(int selectId) {
                    if (selectId == 0) {
                        getCallback(SelectImgsAdapter.this).takePhoto(i);
                    } else if (selectId == 1) {
                        getCallback(SelectImgsAdapter.this).choosePictureFromGallery(i);
                    }
                }
            };
        } else {
            title = mContext.getString(R.string.replace_or_delete);
            dataList = new String[]{mContext.getString(R.string.profile_take), mContext.getString(R.string.photo_album), mContext.getString(R.string.delete)};
            listener = new DTAlert.OnAlertSelectId() {
                @Override
                public void onClick(int which) {
                    if (which == 0) {
                        getCallback(SelectImgsAdapter.this).takePhoto(i);
                    } else if (which == 1) {
                        getCallback(SelectImgsAdapter.this).choosePictureFromGallery(i);
                    } else if(which == 2) {
                        getCallback(SelectImgsAdapter.this).deletePicture(i);
                    }
                }
            };
        }

        DTAlert.showAlert(mContext, title, null, dataList, null, mContext.getString(R.string.cancel), listener, null, null);
    }

    @Override
    public void clickPhoto(View view) {

        // Unboxes the position tag that bind sets on every item view.
        int i = (int) view.getTag();

        //图片为空时，选择图片
        if(TextUtils.isEmpty(mImgs.get(i).getUrl())) {
            onClickEdit(i);
        } else {
            mCallback.onClickPhoto(i);
        }
    }

    public interface Callback {
        void startDrag(SelectImgHolder selectImgHolder);

        void deletePicture(int i);

        void takePhoto(int i);

        void choosePictureFromGallery(int i);

        void onClickPhoto(int i);
    }

    @Override
    public void longPress(SelectImgHolder selectImgHolder) {
        mCallback.startDrag(selectImgHolder);
    }

    /**
     * Returns null if setCallback has not been called.
     */
    public static Callback getCallback(SelectImgsAdapter adapter) {
        return adapter.mCallback;
    }

    public void refreshProgress(String currentCover) {
        // Keeps the last matching index: with covers a, b, a and currentCover a, mCurrentShowPos
        // ends at 2. With no match the previous value stays. currentCover must be non-null because
        // equals is called on it.
        for(int i = 0; i < mImgs.size(); i++) {
            if(currentCover.equals(mImgs.get(i).getCover())) {
                mCurrentShowPos = i;
            }
        }
        // Every item is notified with payload 1, so each cell re-evaluates its indicator through
        // the payload branch of onBindViewHolder instead of reloading images.
        for(int i = 0; i < mImgs.size(); i++) {
            notifyItemChanged(i, 1);
        }
    }
}
