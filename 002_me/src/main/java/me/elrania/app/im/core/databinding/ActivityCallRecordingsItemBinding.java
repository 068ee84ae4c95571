/*
 * Binds the twenty views of the activity_call_recordings_item layout, all under a LinearLayout
 * root: layouts, images, texts and a ProgressBar. inflate creates the tree and passes the root to
 * bind. bind looks up the twenty ids in a fixed order and builds the binding only if every one is
 * found. The first id without a view ends the lookups with a NullPointerException carrying its
 * name. Several image fields have a LinearLayout with a matching name, and each is found by its
 * own id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityCallRecordingsItemBinding implements ViewBinding {
    /**
     * The root passed to bind; getRoot returns it, and it is not one of the id lookups.
     */
    @NonNull
    private LinearLayout rootView;

    /**
     * The ids are looked up in alphabetical order, which puts item_anchor_layout first.
     */
    @NonNull
    public LinearLayout itemAnchorLayout;

    /**
     * Field names with Bottem mirror the ids item_bottem_layout and item_bottem_text as written;
     * each R.id reference must match its layout id exactly.
     */
    @NonNull
    public LinearLayout itemBottemLayout;

    @NonNull
    public TextView itemBottemText;

    @NonNull
    public LinearLayout itemBtnLayout;

    @NonNull
    public ImageView itemCallImg;

    @NonNull
    public TextView itemDayTime;

    @NonNull
    public ImageView itemMsg;

    @NonNull
    public LinearLayout itemMsgLayout;

    @NonNull
    public TextView itemName;

    @NonNull
    public ImageView itemNext;

    @NonNull
    public LinearLayout itemNextLayout;

    @NonNull
    public ImageView itemPay;

    @NonNull
    public LinearLayout itemPayLayout;

    /**
     * itemPlay is the ImageView at item_play; itemPlayLayout and itemPlayTime are separate lookups
     * at their own ids.
     */
    @NonNull
    public ImageView itemPlay;

    @NonNull
    public LinearLayout itemPlayLayout;

    @NonNull
    public TextView itemPlayTime;

    @NonNull
    public ImageView itemPrevious;

    @NonNull
    public LinearLayout itemPreviousLayout;

    /**
     * The only ProgressBar here; the lookup at item_progress casts to that class.
     */
    @NonNull
    public ProgressBar itemProgress;

    /**
     * A LinearLayout found at the id right, named the same as that id.
     */
    @NonNull
    public LinearLayout right;

    /**
     * Twenty view parameters in the order bind checks them. With six ImageViews, nine
     * LinearLayouts, four TextViews and a ProgressBar, a swap within one type would compile
     * silently.
     */
    private ActivityCallRecordingsItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout itemAnchorLayout, @NonNull LinearLayout itemBottemLayout,
            @NonNull TextView itemBottemText, @NonNull LinearLayout itemBtnLayout,
            @NonNull ImageView itemCallImg, @NonNull TextView itemDayTime,
            @NonNull ImageView itemMsg, @NonNull LinearLayout itemMsgLayout,
            @NonNull TextView itemName, @NonNull ImageView itemNext,
            @NonNull LinearLayout itemNextLayout, @NonNull ImageView itemPay,
            @NonNull LinearLayout itemPayLayout, @NonNull ImageView itemPlay,
            @NonNull LinearLayout itemPlayLayout, @NonNull TextView itemPlayTime,
            @NonNull ImageView itemPrevious, @NonNull LinearLayout itemPreviousLayout,
            @NonNull ProgressBar itemProgress, @NonNull LinearLayout right) {
        this.rootView = rootView;
        this.itemAnchorLayout = itemAnchorLayout;
        this.itemBottemLayout = itemBottemLayout;
        this.itemBottemText = itemBottemText;
        this.itemBtnLayout = itemBtnLayout;
        this.itemCallImg = itemCallImg;
        this.itemDayTime = itemDayTime;
        this.itemMsg = itemMsg;
        this.itemMsgLayout = itemMsgLayout;
        this.itemName = itemName;
        this.itemNext = itemNext;
        this.itemNextLayout = itemNextLayout;
        this.itemPay = itemPay;
        this.itemPayLayout = itemPayLayout;
        this.itemPlay = itemPlay;
        this.itemPlayLayout = itemPlayLayout;
        this.itemPlayTime = itemPlayTime;
        this.itemPrevious = itemPrevious;
        this.itemPreviousLayout = itemPreviousLayout;
        this.itemProgress = itemProgress;
        this.right = right;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallRecordingsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes null and false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallRecordingsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the item layout's own root and not the
        // parent.
        View root = inflater.inflate(R.layout.activity_call_recordings_item, parent, false);
        // Only this branch touches parent, and it needs parent to be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallRecordingsItemBinding bind(@NonNull View rootView) {
        // The id currently under test; after a break it names the view that was not there.
        int id;
        // Any break in here skips the constructor; only a full pass reaches the return.
        missingId: {
            // If item_anchor_layout is missing, the other nineteen lookups are skipped and its
            // name is reported.
            id = R.id.item_anchor_layout;
            LinearLayout itemAnchorLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemAnchorLayout == null) {
                break missingId;
            }

            id = R.id.item_bottem_layout;
            LinearLayout itemBottemLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemBottemLayout == null) {
                break missingId;
            }

            id = R.id.item_bottem_text;
            TextView itemBottemText = ViewBindings.findChildViewById(rootView, id);
            if (itemBottemText == null) {
                break missingId;
            }

            id = R.id.item_btn_layout;
            LinearLayout itemBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemBtnLayout == null) {
                break missingId;
            }

            id = R.id.item_call_img;
            ImageView itemCallImg = ViewBindings.findChildViewById(rootView, id);
            if (itemCallImg == null) {
                break missingId;
            }

            id = R.id.item_day_time;
            TextView itemDayTime = ViewBindings.findChildViewById(rootView, id);
            if (itemDayTime == null) {
                break missingId;
            }

            id = R.id.item_msg;
            ImageView itemMsg = ViewBindings.findChildViewById(rootView, id);
            if (itemMsg == null) {
                break missingId;
            }

            id = R.id.item_msg_layout;
            LinearLayout itemMsgLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemMsgLayout == null) {
                break missingId;
            }

            id = R.id.item_name;
            TextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.item_next;
            ImageView itemNext = ViewBindings.findChildViewById(rootView, id);
            if (itemNext == null) {
                break missingId;
            }

            id = R.id.item_next_layout;
            LinearLayout itemNextLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemNextLayout == null) {
                break missingId;
            }

            id = R.id.item_pay;
            ImageView itemPay = ViewBindings.findChildViewById(rootView, id);
            if (itemPay == null) {
                break missingId;
            }

            id = R.id.item_pay_layout;
            LinearLayout itemPayLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemPayLayout == null) {
                break missingId;
            }

            // For example, with item_play and item_progress both absent, the message names
            // item_play, since it is checked several steps earlier.
            id = R.id.item_play;
            ImageView itemPlay = ViewBindings.findChildViewById(rootView, id);
            if (itemPlay == null) {
                break missingId;
            }

            id = R.id.item_play_layout;
            LinearLayout itemPlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemPlayLayout == null) {
                break missingId;
            }

            id = R.id.item_play_time;
            TextView itemPlayTime = ViewBindings.findChildViewById(rootView, id);
            if (itemPlayTime == null) {
                break missingId;
            }

            id = R.id.item_previous;
            ImageView itemPrevious = ViewBindings.findChildViewById(rootView, id);
            if (itemPrevious == null) {
                break missingId;
            }

            id = R.id.item_previous_layout;
            LinearLayout itemPreviousLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemPreviousLayout == null) {
                break missingId;
            }

            id = R.id.item_progress;
            ProgressBar itemProgress = ViewBindings.findChildViewById(rootView, id);
            if (itemProgress == null) {
                break missingId;
            }

            // Twentieth check; its failure can be reported only if all nineteen before it
            // succeeded.
            id = R.id.right;
            LinearLayout right = ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; a different root class throws ClassCastException
            // here, after all twenty lookups.
            return new ActivityCallRecordingsItemBinding((LinearLayout) rootView, itemAnchorLayout,
                    itemBottemLayout, itemBottemText, itemBtnLayout, itemCallImg, itemDayTime,
                    itemMsg, itemMsgLayout, itemName, itemNext, itemNextLayout, itemPay,
                    itemPayLayout, itemPlay, itemPlayLayout, itemPlayTime, itemPrevious,
                    itemPreviousLayout, itemProgress, right);
        }
        // Gives a name such as one ending in id/right when the last lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding escapes, because the exception replaces a null result.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
