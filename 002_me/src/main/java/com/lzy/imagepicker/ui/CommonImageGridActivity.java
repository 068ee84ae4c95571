/*
 * Shows a four-column grid of image and video items taken from intent extras, with header rows
 * that span the full width. A select toggle puts the shared ImagePicker singleton into
 * multi-select mode and shows a footer bar. Selection callbacks update the count and switch the
 * footer actions on or off. Each footer action posts an ImageEvent whose index list refers to the
 * origin list. Delete first asks for confirmation and then removes the items from both lists.
 * Tapping an item opens a preview for a result, and a returned list replaces the grid.
 */
package com.lzy.imagepicker.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.DensityUtils;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.adapter.CommonImageRecyclerWithHeadAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.dialog.DeleteAlertDialog;
import com.lzy.imagepicker.view.GridSpacingItemWithHeadDecoration;
import com.lzy.imagepicker.view.item.ItemIconWithText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.elrania.app.im.core.R;
import me.elrania.app.im.util.ToolsForImage;
import me.elrania.app.im.util.listener.OnMultiClickListener;

import org.greenrobot.eventbus.EventBus;

import callback.OnDialogClickListener;

import event.ImageEvent;

public class CommonImageGridActivity extends ImageBaseActivity implements CommonImageRecyclerWithHeadAdapter.OnImageItemClickListener, ImagePicker.OnImageSelectedListener, View.OnClickListener {

    @SuppressWarnings("unused") private static final String TAG = "CommonImageGridActivity";
    /**
     * Intent extra keys for the displayed list and the full origin list. startWithFinishActivity
     * fills both, and onCreate reads them back.
     */
    public static final String EXTRAS_IMAGES = "IMAGES";
    public static final String EXTRAS_IMAGES_ORIGIN = "IMAGES_ORIGIN";

    private ImagePicker imagePicker;
    private CommonImageRecyclerWithHeadAdapter mRecyclerAdapter;

    /**
     * Items shown in the grid. The selection positions from ImagePicker index into this list,
     * while event indexes refer to originImageItemList.
     */
    private ArrayList<ImageItem> imageItemList;
    private ArrayList<ImageItem> originImageItemList;
    /**
     * Converts grid positions into origin positions with an equals-based indexOf and keeps the
     * input order. For example, if [0, 2] is selected and grid item 2 sits at origin index 5, the
     * result is [origin index of item 0, 5]. An item missing from the origin list maps to -1, and
     * an item that appears twice maps to its first occurrence.
     */
    private List<Integer> getSelectedItemsIndexBaseOriginItems(List<Integer> selectedItems) {
        List<Integer> selectedIndexes = new ArrayList<>();
        for (Integer index: selectedItems) {
            int originIndex = originImageItemList.indexOf(imageItemList.get(index));
            selectedIndexes.add(originIndex);
        }

        return selectedIndexes;
    }

    // Header
    private TextView tvLeft;
    private Button btnRight;

    private RecyclerView mRecyclerView;

    // Footer
    private LinearLayout llFooterBar;
    private ItemIconWithText bottomViewForward;
    private ItemIconWithText bottomViewFavorite;
    private ItemIconWithText bottomViewDelete;
    private ItemIconWithText bottomViewSave;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_common_image_grid);

        imagePicker = ImagePicker.getInstance();
        // ImagePicker is a process-wide singleton, so mode and selection left over from other
        // screens are reset before the grid binds.
        imagePicker.setMultiMode(false);
        imagePicker.clearSelectedImages();

        mRecyclerView = findViewById(R.id.recycler);
        View imgBtnBack = findViewById(R.id.view_back);
        imgBtnBack.setOnClickListener(this);

        tvLeft = findViewById(R.id.tv_left);
        btnRight = findViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);

        llFooterBar = findViewById(R.id.ll_footer_bar);
        // The footer stays hidden until the select button turns on multi mode.
        llFooterBar.setVisibility(View.GONE);
        bottomViewForward = findViewById(R.id.bottom_view_forward);
        bottomViewFavorite = findViewById(R.id.bottom_view_favorite);
        bottomViewDelete = findViewById(R.id.bottom_view_delete);
        bottomViewSave = findViewById(R.id.bottom_view_save);

        mRecyclerAdapter = new CommonImageRecyclerWithHeadAdapter(this, null);
        // Unchecked cast of the extra. A missing extra gives null, which onImagesLoaded turns into
        // an empty adapter.
        imageItemList = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRAS_IMAGES);
        originImageItemList = (ArrayList<ImageItem>) getIntent().getSerializableExtra(EXTRAS_IMAGES_ORIGIN);

        onImagesLoaded(imageItemList);
    }

    @Override
    public void onDestroy() {
        // Unregisters the selection listener that onClick registered when entering multi mode, so
        // the singleton stops calling back into this activity.
        imagePicker.removeOnImageSelectedListener(this);
        super.onDestroy();
    }

    @Override
    public void onImageItemClick(View view, ImageItem imageItem, int position) {
        // Request code 1010 must match the check in onActivityResult for the preview's result to
        // be applied.
        CommonImagePreviewActivity.startForResult(this, imageItemList, position, 1010);
        overridePendingTransition(R.anim.scale_in_fast, R.anim.base_slide_remain_fast);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onImageSelected(int position, ImageItem item, boolean isAdd) {
        int selectedCount = imagePicker.getSelectImageCount();
        // The count is turned into a string because the format resource receives a string
        // argument.
        tvLeft.setText(getString(R.string.chat_photo_items_selected, selectedCount + ""));
        setFooterBarEnable(selectedCount > 0);

        // Finds the single cell showing the changed item by comparing paths, using videoPath for
        // videos and path otherwise, and redraws only that cell. It stops at the first match.
        for (int i = 0; i < mRecyclerAdapter.getItemCount(); i++) {
            ImageItem tmp = mRecyclerAdapter.getItem(i);
            String tmpPath;
            if (tmp.isVideo()) {
                tmpPath = tmp.videoPath;
            } else {
                tmpPath = tmp.path;
            }

            String itemPath;
            if (item.isVideo()) {
                itemPath = item.videoPath;
            } else {
                itemPath = item.path;
            }

            // Null or empty paths never count as a match, so items without a path are not redrawn
            // by accident.
            if (tmpPath != null && !"".equals(tmpPath) && tmpPath.equals(itemPath)) {
                mRecyclerAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Enabling sets the normal icons, dark text and click listeners. Disabling sets the grey icons
     * and clears every listener, so taps on the footer then do nothing.
     */
    private void setFooterBarEnable(boolean enable) {
        if (enable) {
            bottomViewForward.setIcon(ContextCompat.getDrawable(this, R.drawable.picker_icon_forward));
            bottomViewForward.setItemTextColor(ContextCompat.getColor(this, R.color.color_222222));
            bottomViewFavorite.setIcon(ContextCompat.getDrawable(this, R.drawable.picker_icon_favorite));
            bottomViewFavorite.setItemTextColor(ContextCompat.getColor(this, R.color.color_222222));
            bottomViewDelete.setIcon(ContextCompat.getDrawable(this, R.drawable.picker_icon_delete));
            bottomViewDelete.setItemTextColor(ContextCompat.getColor(this, R.color.color_222222));
            bottomViewSave.setIcon(ContextCompat.getDrawable(this, R.drawable.picker_icon_save));
            bottomViewSave.setItemTextColor(ContextCompat.getColor(this, R.color.color_222222));

            bottomViewForward.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Posts event code 1 with origin indexes of the current selection, then leaves
                    // multi mode, which clears the selection.
                    EventBus.getDefault().post(new ImageEvent(1, getOriginIndexes(CommonImageGridActivity.this, getImagePicker(CommonImageGridActivity.this).getSelectedPositions()), CommonImageGridActivity.this));
                    resetChooseView(CommonImageGridActivity.this);
                }
            });

            bottomViewFavorite.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    EventBus.getDefault().post(new ImageEvent(2, getOriginIndexes(CommonImageGridActivity.this, getImagePicker(CommonImageGridActivity.this).getSelectedPositions()), CommonImageGridActivity.this));
                    resetChooseView(CommonImageGridActivity.this);
                }
            });

            bottomViewDelete.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The callback runs for both dialog buttons; only the delete button's id
                    // carries out the deletion.
                    Dialog dialog = new DeleteAlertDialog(CommonImageGridActivity.this, R.style.MMTheme_DataSheet, new OnDialogClickListener() {
                        @Override
                        public void onClick(int viewId) {
                            if (viewId == R.id.popup_choose_delete) {
                                // The selection is read again when the user confirms, so it
                                // reflects any change made while the dialog was open.
                                List<Integer> selectedItems = imagePicker.getSelectedPositions();
                                if (selectedItems.size() == 0) {
                                    return;
                                }

                                // Origin indexes must be taken before the removal below, because
                                // indexOf afterwards would return -1 for the removed items.
                                List<Integer> selectedIndexes = getOriginIndexes(CommonImageGridActivity.this, selectedItems);
                                // Highest index first; for example, [2, 7, 4] becomes [7, 4, 2].
                                Collections.sort(selectedIndexes, Collections.reverseOrder());

                                List<ImageItem> toDeleteItems = new ArrayList<>();
                                // The items are collected by grid position before anything is
                                // removed, since removing would shift the positions. removeAll
                                // then drops every equal element from both lists.
                                for (int pos : selectedItems) {
                                    new StringBuilder().append("ImagePicker, multi delete pos: ").append(pos);
                                    toDeleteItems.add((ImageItem) getImageItemList(CommonImageGridActivity.this).get(pos));
                                }
                                getOriginImageItemList(CommonImageGridActivity.this).removeAll(toDeleteItems);
                                getImageItemList(CommonImageGridActivity.this).removeAll(toDeleteItems);
                                getRecyclerAdapter(CommonImageGridActivity.this).refreshData(getImageItemList(CommonImageGridActivity.this));

                                // The event is posted after both lists and the adapter are
                                // updated, carrying the pre-removal origin indexes.
                                EventBus.getDefault().post(new ImageEvent(3, selectedIndexes, CommonImageGridActivity.this));
                                resetChooseView(CommonImageGridActivity.this);
                            }
                        }
                    });

                    // show() runs the dialog's onCreate, which sets its content view; the window
                    // attributes are adjusted after that.
                    dialog.show();
                    ToolsForImage.getWindowAttributes(dialog, CommonImageGridActivity.this);
                }
            });

            bottomViewSave.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Same flow as the first footer action, with event code 4.
                    EventBus.getDefault().post(new ImageEvent(4, getOriginIndexes(CommonImageGridActivity.this, getImagePicker(CommonImageGridActivity.this).getSelectedPositions()), CommonImageGridActivity.this));
                    resetChooseView(CommonImageGridActivity.this);
                }
            });

        } else {
            bottomViewForward.setIcon(ContextCompat.getDrawable(this, R.drawable.picker_icon_forward_disable));
            bottomViewForward.setItemTextColor(ContextCompat.getColor(this, R.color.color_999999));
            bottomViewFavorite.setIcon(ContextCompat.getDrawable(this, R.drawable.picker_icon_favorite_disable));
            bottomViewFavorite.setItemTextColor(ContextCompat.getColor(this, R.color.color_999999));
            bottomViewDelete.setIcon(ContextCompat.getDrawable(this, R.drawable.picker_icon_delete_disable));
            bottomViewDelete.setItemTextColor(ContextCompat.getColor(this, R.color.color_999999));
            bottomViewSave.setIcon(ContextCompat.getDrawable(this, R.drawable.picker_icon_save_disable));
            bottomViewSave.setItemTextColor(ContextCompat.getColor(this, R.color.color_999999));

            bottomViewForward.setOnClickListener(null);
            bottomViewFavorite.setOnClickListener(null);
            bottomViewDelete.setOnClickListener(null);
            bottomViewSave.setOnClickListener(null);
        }
    }

    /**
     * Returns to browse mode: the selection is cleared, the header texts are restored, the footer
     * fades out and is disabled, and every cell is redrawn so the selection marks disappear.
     */
    private void initChooseView() {
        imagePicker.setMultiMode(false);
        imagePicker.clearSelectedImages();

        btnRight.setText(getString(R.string.select));
        tvLeft.setText(getString(R.string.chat_photos_and_videos));
        llFooterBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
        llFooterBar.setVisibility(View.GONE);
        setFooterBarEnable(false);
        mRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * A null or empty list is passed to the adapter as null. The layout manager and adapter are
     * attached here, so the grid is only set up once this has run; onCreate calls it once.
     */
    public void onImagesLoaded(ArrayList<ImageItem> result) {
        if (result == null || result.size() == 0) {
            mRecyclerAdapter.refreshData(null);
        } else {
            mRecyclerAdapter.refreshData(result);
        }
        mRecyclerAdapter.setOnImageItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions the adapter reports as headers take all four columns, and image cells
                // take one each.
                boolean isHeaderPos = getRecyclerAdapter(CommonImageGridActivity.this).isHeader(position);
                // header rows span the full width
                if (isHeaderPos) {
                    return 4;
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        // Four columns with a 1dp gap; the false argument is passed through to the decoration as
        // given.
        mRecyclerView.addItemDecoration(new GridSpacingItemWithHeadDecoration(4, DensityUtils.dp2px(this, 1.0F), false));
        mRecyclerView.setAdapter(mRecyclerAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && data.getExtras() != null) {
            // Only the preview result with code 1005 and non-null extras is handled. It replaces
            // imageItemList, but originImageItemList stays as it is.
            if (requestCode == 1010 && resultCode == 1005) {
                imageItemList = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (imageItemList != null && imageItemList.size() > 0) {
                    mRecyclerAdapter.refreshData(imageItemList);
                } else {
                    // An empty or missing list returned from the preview closes this screen.
                    finish();
                }
            }
        }
    }

    /**
     * These static helpers return the activity's fields as they are, with raw types, so the
     * anonymous listeners above reach them through an explicit instance.
     */
    public static ArrayList getImageItemList(CommonImageGridActivity activity) {
        return activity.imageItemList;
    }

    public static ImagePicker getImagePicker(CommonImageGridActivity activity) {
        return activity.imagePicker;
    }

    public static CommonImageRecyclerWithHeadAdapter getRecyclerAdapter(CommonImageGridActivity activity) {
        return activity.mRecyclerAdapter;
    }

    public static ArrayList getOriginImageItemList(CommonImageGridActivity activity) {
        return activity.originImageItemList;
    }

    public static List getOriginIndexes(CommonImageGridActivity activity, List selectedItems) {
        return activity.getSelectedItemsIndexBaseOriginItems(selectedItems);
    }

    public static void resetChooseView(CommonImageGridActivity activity) {
        activity.initChooseView();
    }

    /**
     * Both lists must really be ArrayList instances, otherwise the casts throw ClassCastException.
     * The calling activity is finished right after the start.
     */
    public static void startWithFinishActivity(Activity context, List<ImageItem> sourceItems, List<ImageItem> originItems) {
        Intent intent = new Intent(context, CommonImageGridActivity.class);
        intent.putExtra(EXTRAS_IMAGES, (ArrayList<ImageItem>) sourceItems);
        intent.putExtra(EXTRAS_IMAGES_ORIGIN, (ArrayList<ImageItem>) originItems);
        context.startActivity(intent);
        context.finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.view_back) {
            finish();
        } else if (id == R.id.btn_right) {
            // The button toggles between modes: in multi mode it resets to browse mode, otherwise
            // it enters multi mode.
            if (imagePicker.isMultiMode()) {
                initChooseView();
            } else {
                imagePicker.setMultiMode(true);
                // Up to 9 items can be selected, and this activity starts receiving selection
                // callbacks.
                imagePicker.setSelectLimit(9);
                imagePicker.addOnImageSelectedListener(this);
                btnRight.setText(getString(R.string.cancel));
                // The selection was cleared on entry to browse mode, so the count shown here is
                // normally 0.
                tvLeft.setText(getString(R.string.chat_photo_items_selected, imagePicker.getSelectImageCount() + ""));
                llFooterBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
                llFooterBar.setVisibility(View.VISIBLE);
                mRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }
}
