package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds one call-list row: FrameLayout tap areas wrap the call and message icons, followed by a
 * nested divider binding.
 */
public final class ContactsElraniaPstncallListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flCallLayout;

    @NonNull
    public final FrameLayout flMsgLayout;

    @NonNull
    public final ImageView ivCall;

    @NonNull
    public final ImageView ivMsg;

    @NonNull
    public final ImageView ivPhoto;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final ContactListDividerBinding vDividerTopLl;

    /**
     * flCallLayout and flMsgLayout are both FrameLayouts, ivCall, ivMsg and ivPhoto are all
     * ImageViews, and tvDesc and tvName are both TextViews. A swap within any group compiles
     * silently.
     */
    private ContactsElraniaPstncallListItemBinding(@NonNull LinearLayout rootView,
                                                    @NonNull FrameLayout flCallLayout, @NonNull FrameLayout flMsgLayout,
                                                    @NonNull ImageView ivCall, @NonNull ImageView ivMsg,
                                                    @NonNull ImageView ivPhoto, @NonNull TextView tvDesc,
                                                    @NonNull TextView tvName, @NonNull ContactListDividerBinding vDividerTopLl) {
        this.rootView = rootView;
        this.flCallLayout = flCallLayout;
        this.flMsgLayout = flMsgLayout;
        this.ivCall = ivCall;
        this.ivMsg = ivMsg;
        this.ivPhoto = ivPhoto;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.vDividerTopLl = vDividerTopLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
