/*
 * Edits the user's own profile covers, or shows a contact's covers read-only, as a four-column
 * grid of up to four slots under a large flipping preview. In edit mode, covers can be dragged to
 * reorder, deleted, or replaced from the photo picker or camera. Each new picture is clipped
 * through CameraPhotoManager, uploaded by CoverManager, and the grid and preview are then redrawn.
 * Saving compares the comma-joined cover URLs from hasEdited with the stored list, and uploadInfo
 * and uploadInfoSuccessed reuse the strings hasEdited built. In read-only mode the right button
 * downloads the selected cover.
 */
package me.elrania.app.im.newprofile.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.elrania.app.im.cdn.S3FileDownloader;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTUploadMyProfileCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.CameraPhotoManager;
import me.elrania.app.im.manager.MyProfileMgr;
import me.elrania.app.im.newprofile.manager.CoverManager;
import me.elrania.app.im.newprofile.manager.ToastMgr;
import me.elrania.app.im.newprofile.view.ProfileBottomButtons;
import me.elrania.app.im.newprofile.view.ProfileCoverViewFlipper;
import me.elrania.app.im.newprofile.view.draggrid.DefaultItemTouchHelpCallback;
import me.elrania.app.im.newprofile.view.draggrid.DefaultItemTouchHelper;
import me.elrania.app.im.newprofile.view.draggrid.SelectImgHolder;
import me.elrania.app.im.newprofile.view.draggrid.SelectImgsAdapter;
import me.elrania.app.im.task.DTTask;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DialogUtil;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.ToolsForAll;
import me.elrania.app.im.view.CustomProgressDialog;
import me.elrania.app.permission.PermissionHelper;
import me.syvovik.app.im.datatype.DTUserProfileInfo;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class CoverEditActivity extends ProfileInfoEditBaseActivity implements SelectImgsAdapter.Callback, CoverManager.UploadListener, S3FileDownloader.S3FileDownloaderListener, ProfileBottomButtons.OnClickListener, Animation.AnimationListener {

    private static final String TAG = "CoverEditActivity";

    /**
     * Real covers occupy indexes 0 to mCoverCount-1; in edit mode the rest of the list is padded
     * with add-cover placeholders whose getCover() is empty.
     */
    private List<CoverManager.CoverItem> mCoverItemList;
    private SelectImgsAdapter mAdapter;

    private DefaultItemTouchHelper mHelper;

    /**
     * Intent extra keys shared by both start methods and read back in onCreate.
     */
    private static final String CONTACT_COVER_LIST = "contact_cover_list";
    private static final String DISPLAY_COVER_INDEX = "display_cover_index";
    private static final String CAN_EDIT = "can_edit";

    /**
     * True only when opened through the own-profile start method; selects edit or read-only
     * behaviour throughout.
     */
    private boolean mCanEdit;

    /**
     * Cover URL list stored on the profile when the screen opened, used by hasEdited as the
     * baseline.
     */
    private String mDefaultBgPhotoListStr;
    /**
     * Comma-joined cover URLs and matching local paths, rebuilt by every hasEdited call and
     * consumed by the upload path.
     */
    private String mEditBgPhotoListStr;
    private String mEditLocalBgPhotoListStr;

    private ProfileCoverViewFlipper mViewFlipper;
    private FrameLayout mFrameLayout;

    private CustomProgressDialog mWaitingDlg;
    /**
     * Slot the user last tapped or picked for; -1 until set from the intent or a click.
     */
    private int mSelectedPosition = -1;

    /**
     * Count of real covers, kept separately from the list size because the list is padded with
     * placeholders.
     */
    private int mCoverCount;

    private ProfileBottomButtons mButtons;

    private DefaultItemTouchHelpCallback.OnItemTouchCallbackListener onItemTouchCallbackListener = new DefaultItemTouchHelpCallback.OnItemTouchCallbackListener() {

        @Override
        public boolean onMove(int srcPosition, int targetPosition) {
            // Dropping onto a placeholder is redirected to the last real cover, so covers stay
            // packed at the front of the list.
            int firstEmptyPosition = targetPosition;
            if (TextUtils.isEmpty(mCoverItemList.get(targetPosition).getCover())) {
                firstEmptyPosition = targetPosition - 1;
            }
            if (firstEmptyPosition < 0) {
                firstEmptyPosition = 0;
            }
            // Walks back past empty slots; for covers at 0 and 1 with target 3, position 3 becomes
            // 2 and then 1, so a drag from 0 ends at 1.
            while (TextUtils.isEmpty(mCoverItemList.get(firstEmptyPosition).getCover())) {
                firstEmptyPosition--;
            }

            // Swapping neighbours one by one shifts the items in between by one place, matching
            // the move that notifyItemMoved reports.
            if (srcPosition < firstEmptyPosition) {
                // 往后拖动，依次往后调换数据顺序
                for (int i = srcPosition; i < firstEmptyPosition; i++) {
                    Collections.swap(mCoverItemList, i, i + 1);
                }
            } else {
                // 往前拖动，依次往前调换数据顺序
                for (int i = srcPosition; i > firstEmptyPosition; i--) {
                    Collections.swap(mCoverItemList, i, i - 1);
                }
            }
            mAdapter.notifyItemMoved(srcPosition, firstEmptyPosition);
            return true;

        }

        @Override
        public void onSwiped(int adapterPosition) {

            // The list and the adapter are updated together so the adapter's positions stay in
            // step with mCoverItemList.
            mCoverItemList.remove(adapterPosition);
            mAdapter.notifyItemRemoved(adapterPosition);
        }

        @Override
        public void complete() {
            //当拖动选中之后当状态发生改变时回调
            mAdapter.notifyDataSetChanged();
            // Any finished drag counts as an edit, so the save button is re-enabled in white.
            mButtons.getRightBtn().setTextColor(Color.WHITE);
            mButtons.getRightBtn().setEnabled(true);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting slot to preview; it is later clamped to the last real cover in
        // refreshBigCover.
        mSelectedPosition = getIntent().getIntExtra(DISPLAY_COVER_INDEX, -1);
        mCanEdit = getIntent().getBooleanExtra(CAN_EDIT, false);
        if (mCanEdit) {
            // Kept before any changes so hasEdited can tell whether the covers differ from what
            // the server holds.
            mDefaultBgPhotoListStr = MyProfileMgr.getMyProfile().bgPhotoList;
            mCoverItemList = CoverManager.getInstance().getCoverItemList();
        } else {
            String coverList = getIntent().getStringExtra(CONTACT_COVER_LIST);
            // A contact's covers come from the comma-list string passed in the intent, not from
            // the stored profile.
            mCoverItemList = CoverManager.getInstance().getCoverItemListForOther(coverList);
        }

        initViews();

        if (mCanEdit) {
            EventTracker.getInstance().sendEvent("edit_profile_info", "edit_cover", null, 0L);
        }
    }

    private void initViews() {
        mTitleView.setCenterText(R.string.profile_cover_title);
        mButtons = findViewById(R.id.buttons);
        mButtons.onBindActivity(this);

        mFrameLayout = (FrameLayout) findViewById(R.id.big_cover_layout);
        mViewFlipper = (ProfileCoverViewFlipper) findViewById(R.id.big_cover_flipper);
        // Read before the padding loop below, so it counts only real covers.
        mCoverCount = mCoverItemList.size();
        TextView desp = (TextView) findViewById(R.id.desp);
        if (mCanEdit) {
            // Pads the grid to four slots with add placeholders so every empty slot offers adding
            // a picture.
            while (mCoverItemList.size() < 4) {
                mCoverItemList.add(CoverManager.getInstance().getAddCoverItem());
            }
            // Save stays dimmed and disabled until a drag, delete or upload marks the covers as
            // changed.
            mButtons.getRightBtn().setTextColor(Color.parseColor("#4DFFFFFF"));
            mButtons.getRightBtn().setEnabled(false);
        } else {
            desp.setVisibility(View.GONE);
            // In read-only mode the right button becomes a download button.
            mButtons.setRightText(R.string.game_download);
        }


        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.bg_recycler_view);
        mAdapter = new SelectImgsAdapter(this, mCoverItemList, mCanEdit);
        mAdapter.setCallback(this);
        // Drag and swipe events from the touch helper reach onItemTouchCallbackListener, which
        // reorders mCoverItemList.
        DefaultItemTouchHelpCallback callback = new DefaultItemTouchHelpCallback(onItemTouchCallbackListener);
        mHelper = new DefaultItemTouchHelper(callback);
        mHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(mAdapter);

        // Posted to the RecyclerView so the preview is bound after initViews returns and the grid
        // is attached.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                refreshBigCover();
            }
        });

    }

    private void refreshBigCover() {
        // With no covers, the frame shows a default picture, and tapping it closes the screen
        // unless there are unsaved edits.
        if (mCoverCount <= 0) {
            mFrameLayout.setBackgroundResource(R.drawable.profile_cover_default);
            mFrameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!hasEdited()) {
                        finish();
                    }
                }
            });
            mViewFlipper.setVisibility(View.GONE);
        } else {
            mFrameLayout.setBackground(null);
            mFrameLayout.setOnClickListener(null);
            mViewFlipper.setAnimationListener(this);
            mViewFlipper.setVisibility(View.VISIBLE);
            // The flipper gets only slots with a cover; because covers are packed at the front,
            // flipper child N matches list index N.
            List<CoverManager.CoverItem> list = new ArrayList<>();
            for (CoverManager.CoverItem item : mCoverItemList) {
                if (!TextUtils.isEmpty(item.getCover())) {
                    list.add(item);
                }
            }
            mViewFlipper.onBindActivity(list, false);
            // Clamps the selection to the last real cover, e.g. slot 3 with two covers shows index
            // 1.
            int index = Math.min(mSelectedPosition, mCoverCount - 1);
            String url = mCoverItemList.get(index).getCover();
            if (!TextUtils.isEmpty(url)) {
                // Clearing the animations makes the jump to the chosen child instant.
                mViewFlipper.setInAnimation(null);
                mViewFlipper.setOutAnimation(null);
                mViewFlipper.setDisplayedChild(index);

                // Marks the shown cover so the grid can highlight it through refreshProgress.
                CoverManager.getInstance().setCurrentShowCover(url);
                mAdapter.refreshProgress(url);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_profile_cover;
    }

    /**
     * Opens the editor for the user's own covers and expects a result, which uploadInfoSuccessed
     * sets to RESULT_OK.
     */
    public static void start(Activity context, int request, int index, int myIndex) {
        Intent intent = new Intent(context, CoverEditActivity.class);
        intent.putExtra(DISPLAY_COVER_INDEX, index);
        intent.putExtra(CAN_EDIT, true);
        intent.putExtra("profile_type", myIndex);
        context.startActivityForResult(intent, request);
        context.overridePendingTransition(R.anim.scale_in_fast, R.anim.base_slide_remain_fast);
    }

    /**
     * Opens a contact's covers read-only; CAN_EDIT is not put, so onCreate reads it as false.
     */
    public static void start(Activity context, String coverList, int index) {
        Intent intent = new Intent(context, CoverEditActivity.class);
        intent.putExtra(CONTACT_COVER_LIST, coverList);
        intent.putExtra(DISPLAY_COVER_INDEX, index);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.scale_in_fast, R.anim.base_slide_remain_fast);
    }

    @Override
    public void startDrag(SelectImgHolder viewHolder) {
        mHelper.startDrag(viewHolder);
    }

    @Override
    public void choosePictureFromGallery(int position) {

        // The picked image arrives in pickMedia's callback, which starts clipping; the result then
        // comes back as the crop request.
        pickMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
        // Stored for addOrReplacePicture, which runs after the clip result returns.
        mSelectedPosition = position;
    }

    @Override
    public void takePhoto(final int position) {
        if (SDCardUtil.hasSDCard()) {
            // Android 13 and above use the media-images permission instead of the external storage
            // permissions.
            String[] permissions = PermissionHelper.isAndroid13OrAbove()
                    ? new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"}
                    : new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"};
            // When the permissions are not yet held, this returns and takePhoto runs again from
            // onSuccess once they are granted.
            if (!runWithPermission("pick_photo", true, permissions, new PermissionHelper.PermissionCallback() {
                @Override
                public void onSuccess(PermissionHelper.PermissionResult request) {
                    // retry once the permissions are granted
                    CoverEditActivity.this.takePhoto(position);
                }

                @Override
                public void onFail(PermissionHelper.PermissionResult request, boolean neverAskAgain) {
                }
            })) {
                return;
            }
            try {
                CameraPhotoManager.getInstance().startCapturePhotos(CoverEditActivity.this);
                // Set only after the capture starts without throwing, so a failed start leaves the
                // earlier selection.
                mSelectedPosition = position;
            } catch (Exception e) {
                TZLog.i(TAG, "takePhoto, exception:" + e.toString());
            }
        } else {
            ToolsForAll.showToast(R.string.no_sdcard_canot_capture_photo);
            TZLog.i(TAG, "takePhoto, sd card un mounted!");
            return;
        }

    }

    @Override
    public void deletePicture(int position) {
        // Deleting always removes a real cover, so the count drops by one before the list shrinks.
        mCoverCount--;
        CoverManager.CoverItem item = mCoverItemList.remove(position);

        // Removes the cover's local clipped file, if it still exists, along with the item.
        if (null != item && item.isLocalFileValid()) {
            item.deleteLocalClip();
        }

        // Refills to four slots so the grid keeps its placeholder layout.
        while (mCoverItemList.size() < 4) {
            mCoverItemList.add(CoverManager.getInstance().getAddCoverItem());
        }
        mAdapter.notifyItemRemoved(position);

        // Rebinds the shifted slots; deleting at 1 rebinds positions 1 to 3.
        mAdapter.notifyItemRangeChanged(position, 4 - position);

        // The preview is rebuilt because the flipper's children and the selected index may no
        // longer exist.
        refreshBigCover();
        mButtons.getRightBtn().setTextColor(Color.WHITE);
        mButtons.getRightBtn().setEnabled(true);
    }

    @Override
    public void onClickPhoto(int position) {
        mSelectedPosition = position;
        refreshBigCover();
    }

    @Override
    public boolean hasEdited() {
        // Read-only mode never has edits, so closing never prompts for a save.
        if (!mCanEdit) {
            return false;
        }

        // rebuild the edited lists from the current covers on every check
        mEditBgPhotoListStr = null;
        mEditLocalBgPhotoListStr = null;

        // With no covers left, it is an edit only if the profile had covers before.
        if (mCoverCount <= 0) {
            return !TextUtils.isEmpty(mDefaultBgPhotoListStr);
        }

        // Only real covers are read, and items with no URL are skipped in both strings, so URLs
        // and paths stay in the same order.
        for (int i = 0; i < mCoverCount; i++) {
            String url = mCoverItemList.get(i).getUrl();
            if (!TextUtils.isEmpty(url)) {
                if (mEditBgPhotoListStr == null) {
                    mEditBgPhotoListStr = url;
                } else {
                    // URLs are joined with commas, e.g. covers a and b give "a,b", the same form
                    // as the stored bgPhotoList.
                    mEditBgPhotoListStr = mEditBgPhotoListStr + "," + url;
                }
                if (mEditLocalBgPhotoListStr == null) {
                    mEditLocalBgPhotoListStr = mCoverItemList.get(i).getPath();
                } else {
                    mEditLocalBgPhotoListStr = mEditLocalBgPhotoListStr + "," + mCoverItemList.get(i).getPath();
                }
            }
        }
        if (mEditBgPhotoListStr == null) {
            return !TextUtils.isEmpty(mDefaultBgPhotoListStr);
        }

        // The comparison is on the string, so reordering covers alone counts as an edit.
        return !mEditBgPhotoListStr.equals(mDefaultBgPhotoListStr);
    }

    @Override
    public boolean isProfileCompletely() {
        // Relies on hasEdited having just rebuilt mEditBgPhotoListStr; having no covers means the
        // profile is never complete.
        if (TextUtils.isEmpty(mEditBgPhotoListStr)) {
            return false;
        }
        return MyProfileMgr.hasSetHeadImg()
                && !TextUtils.isEmpty(MyProfileMgr.getMyProfile().fullName)
                && !TextUtils.isEmpty(MyProfileMgr.getMyProfile().feeling)
                && MyProfileMgr.getMyProfile().gender != -1
                && !TextUtils.isEmpty(MyProfileMgr.getMyProfile().birthday)
                && !TextUtils.isEmpty(MyProfileMgr.getMyProfile().address_city)
                && !TextUtils.isEmpty(MyProfileMgr.getMyProfile().fromAddr)
                && MyProfileMgr.getMyProfile().marital > 0;
    }

    @Override
    public void uploadInfo() {
        // Sends only the cover list, leaving the other fields of the new profile info unset.
        DTUploadMyProfileCmd uploadCmd = new DTUploadMyProfileCmd();

        DTUserProfileInfo newProfileInfo = new DTUserProfileInfo();
        uploadCmd.myProfile = newProfileInfo;
        newProfileInfo.bgPhotoList = mEditBgPhotoListStr;
        newProfileInfo.updateFlag = 1;
        // A fresh task id becomes the command cookie and is kept in mEditCommandCookie for the
        // reply.
        mEditCommandCookie = DTTask.allocateTaskId();
        uploadCmd.setCommandCookie(mEditCommandCookie);
        if (complementBonus()) {
            uploadCmd.myProfile.complementBonus = 1;
        }
        TpClient.getInstance().uploadMyProfileCover(uploadCmd);
    }

    @Override
    public void uploadInfoSuccessed() {
        // Local paths and the in-memory profile are updated only after the server accepts the
        // list, so a failed upload leaves them unchanged.
        CoverManager.getInstance().saveLocalCoverListStr(mEditLocalBgPhotoListStr);
        MyProfileMgr.getMyProfile().bgPhotoList = mEditBgPhotoListStr;
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // After clipping, the clipped file is placed in the selected slot and uploaded, but
            // only if the file exists.
            case 6022: {
                // crop result
                TZLog.i(TAG, "User Profile, onActivityResult, CROP_BIG_PICTURE");
                if (data == null) {
                    return;
                }

                String clipImagePath = data.getStringExtra("clipImagePath");
                File clipImageFile = new File(clipImagePath);
                if (clipImageFile.exists()) {
                    addOrReplacePicture(clipImagePath);
                }

                return;
            }
            case 6020: {
                // camera capture result
                TZLog.i(TAG, "User Profile, onActivityResult, GET_IMAGE_FROM_CAMERA");
                // A cancelled capture leaves everything as it was; a good one is sent on to
                // clipping.
                if (resultCode != RESULT_OK) {
                    return;
                }
                // save photo file name and path for later call crop.
                CoverManager.getInstance().setCurrentClipPhotoPath();
                CameraPhotoManager.getInstance().startClipCapturePhoto(CoverEditActivity.this);
                return;
            }
            case 3110: {
                // image picker result
                if (data == null) {
                    return;
                }
                // Only the first picked image is used; an empty or missing list is ignored.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images == null || images.size() == 0) {
                    return;
                }
                // save photo file name and path for later call crop.
                CoverManager.getInstance().setCurrentClipPhotoPath();
                CameraPhotoManager.getInstance().startClipPhoto(CoverEditActivity.this, images.get(0).uri, images.get(0).path);
                return;
            }
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri uri) {
            // Callback is invoked after the user selects a media item or closes the
            // photo picker.
            if (uri != null) {
                TZLog.d("PhotoPicker", "Selected URI: " + uri);
                // Same flow as the picker request: set the clip path, then clip the chosen image.
                CoverManager.getInstance().setCurrentClipPhotoPath();
                CameraPhotoManager.getInstance().startClipPhoto(CoverEditActivity.this, uri, uri.getPath());
            } else {
                TZLog.d("PhotoPicker", "No media selected");
            }
        }
    });

    private void addOrReplacePicture(String path) {
        // Only the four grid slots are valid targets; anything else, such as the initial -1, is
        // ignored.
        if (mSelectedPosition < 0 || mSelectedPosition >= 4) {
            return;
        }
        // The upload needs the server, so without a connection the user sees the network error
        // dialog and nothing changes.
        if (!AppConnectionManager.getInstance().isAppConnectedWithServer()) {
            DialogUtil.ShowDialogForNetworkError(this);
            return;
        }
        CoverManager.getInstance().setCurrentShowCover(path);
        int mapPosition = mSelectedPosition;
        // add one
        if (mSelectedPosition >= mCoverCount) {
            mapPosition = mCoverCount;
            mCoverCount++;
        }

        CoverManager.CoverItem item = mCoverItemList.get(mapPosition);
        // The new picture is held as a temporary path until the S3 upload reports back through
        // onUploadFinish or onUploadCancel.
        item.setTempPath(path);

        if (item.isLocalFileValid()) {
            item.deleteLocalClip();
        }

        // The waiting dialog stays up until the upload finishes or is cancelled.
        showWaitingDialog();

        CoverManager.getInstance().uploadFilesToS3(item, this);

    }

    @Override
    public void onUploadFinish() {
        // Upload callbacks are moved onto the UI thread before views and the adapter are touched.
        CoverEditActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshBigCover();
                // The adapter gets the list again and a full rebind, since the uploaded item may
                // be new or replaced.
                mAdapter.setData(mCoverItemList);
                mAdapter.notifyDataSetChanged();

                mButtons.getRightBtn().setTextColor(Color.WHITE);
                mButtons.getRightBtn().setEnabled(true);

                // The dialog is dismissed only while it is showing and the activity is not
                // finishing, avoiding a dismiss on a closing window.
                if (mWaitingDlg != null && mWaitingDlg.isShowing() && !isFinishing()) {
                    mWaitingDlg.dismiss();
                }
            }
        });
    }

    @Override
    public void onUploadCancel() {
        CoverEditActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A cover added to an empty slot is counted before its upload, so a cancelled
                // upload that left the slot empty takes it off the count again.
                if (mCoverCount > 0 && TextUtils.isEmpty(mCoverItemList.get(mCoverCount - 1).getCover())) {
                    mCoverCount--;
                }
                if (mWaitingDlg != null && mWaitingDlg.isShowing() && !isFinishing()) {
                    mWaitingDlg.dismiss();
                }
            }
        });
    }

    @Override
    public void onDownloadProgress(int progress) {

    }

    @Override
    public void onDownloadComplete() {
        CoverEditActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog shown for the download in onClickRight is closed before the success
                // toast.
                if (mWaitingDlg != null && mWaitingDlg.isShowing() && !isFinishing()) {
                    mWaitingDlg.dismiss();
                }
                ToastMgr.getInstance().showToastWithIcon(CoverEditActivity.this, R.string.download_success);
            }
        });
    }

    @Override
    public void onDownloadCanceled() {

    }

    private void showWaitingDialog() {
        // One dialog is created lazily and reused by both uploads and downloads.
        if (mWaitingDlg == null) {
            mWaitingDlg = new CustomProgressDialog(this, getString(R.string.wait));
        }
        if (!mWaitingDlg.isShowing() && !isFinishing()) {
            mWaitingDlg.show();
        }
    }

    @Override
    public void onClickLeft(Button button) {
        if (mCanEdit) {
            // In edit mode, left goes through the base back handling instead of closing the screen
            // directly.
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onClickRight(Button button) {
        if (mCanEdit) {
            // hasEdited runs first because it builds the strings that the save path sends.
            if (hasEdited()) {
                saveEdit();
            } else {
                finish();
            }
        } else {
            if (AppConnectionManager.getInstance().isAppLogined()) {
                showWaitingDialog();
                // Downloads the cover at the tapped slot; in read-only mode there are no
                // placeholders, so the index is a real cover.
                String downloadURL = mCoverItemList.get(mSelectedPosition).getUrl();
                CoverManager.getInstance().downloadCover(downloadURL, this);
            } else {
                DialogUtil.ShowDialogForNetworkError(this);
            }
        }
    }

    @Override
    public void finish() {
        // Every close, including save success and backing out, uses the same exit animation.
        super.finish();
        overridePendingTransition(R.anim.base_slide_remain, R.anim.scale_out);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Each flipper child carries its list index as a tag, so the grid follows whichever cover
        // the flipper settles on.
        int index = (int) mViewFlipper.getCurrentView().getTag();

        String url = mCoverItemList.get(index).getCover();
        if (!TextUtils.isEmpty(url)) {
            CoverManager.getInstance().setCurrentShowCover(url);

            mAdapter.refreshProgress(url);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    public void onClickBigCover(View v) {
        // Same rule as tapping the empty default frame: close only when there is nothing unsaved.
        if (!hasEdited()) {
            finish();
        }
    }
}
