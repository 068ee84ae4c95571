package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds one group row. Its photo is a plain ImageView, unlike the RecyclingImageView photos in the
 * other contact item bindings.
 */
public final class ContactsElraniaGroupsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView groupChildNum;

    @NonNull
    public final RelativeLayout groupItemCallLayout;

    @NonNull
    public final RelativeLayout groupItemMsgLayout;

    @NonNull
    public final ImageView groupMsg;

    @NonNull
    public final Button groupMsgNum;

    @NonNull
    public final TextView groupName;

    @NonNull
    public final Button groupNewUserInvite;

    @NonNull
    public final ImageView groupPhone;

    @NonNull
    public final Button groupPhoneNum;

    /**
     * Code shared with other row bindings must not assume groupPhoto is a RecyclingImageView; here
     * it is only an ImageView.
     */
    @NonNull
    public final ImageView groupPhoto;

    @NonNull
    public final FrameLayout groupPhotoLayout;

    @NonNull
    public final LinearLayout groupRightLayout;

    @NonNull
    public final TextView tvBroadcast;

    @NonNull
    public final ContactListDividerBinding vDividerTopLl;

    /**
     * There are fifteen parameters. Three TextViews, three ImageViews, three Buttons and two
     * RelativeLayouts repeat types, and groupRightLayout matches the root's LinearLayout.
     * Transposed arguments compile silently, so keep the order matching the fields.
     */
    private ContactsElraniaGroupsItemBinding(@NonNull LinearLayout rootView,
                                              @NonNull TextView groupChildNum, @NonNull RelativeLayout groupItemCallLayout,
                                              @NonNull RelativeLayout groupItemMsgLayout, @NonNull ImageView groupMsg,
                                              @NonNull Button groupMsgNum, @NonNull TextView groupName,
                                              @NonNull Button groupNewUserInvite, @NonNull ImageView groupPhone,
                                              @NonNull Button groupPhoneNum, @NonNull ImageView groupPhoto,
                                              @NonNull FrameLayout groupPhotoLayout, @NonNull LinearLayout groupRightLayout,
                                              @NonNull TextView tvBroadcast, @NonNull ContactListDividerBinding vDividerTopLl) {
        this.rootView = rootView;
        this.groupChildNum = groupChildNum;
        this.groupItemCallLayout = groupItemCallLayout;
        this.groupItemMsgLayout = groupItemMsgLayout;
        this.groupMsg = groupMsg;
        this.groupMsgNum = groupMsgNum;
        this.groupName = groupName;
        this.groupNewUserInvite = groupNewUserInvite;
        this.groupPhone = groupPhone;
        this.groupPhoneNum = groupPhoneNum;
        this.groupPhoto = groupPhoto;
        this.groupPhotoLayout = groupPhotoLayout;
        this.groupRightLayout = groupRightLayout;
        this.tvBroadcast = tvBroadcast;
        this.vDividerTopLl = vDividerTopLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
