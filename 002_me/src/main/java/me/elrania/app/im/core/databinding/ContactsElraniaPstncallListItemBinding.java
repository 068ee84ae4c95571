/*
 * Binds the contacts_elrania_pstncall_list_item row, a LinearLayout with call and message
 * FrameLayouts, call, message and photo ImageViews, name and description TextViews, and an
 * included divider. The inflate methods produce the row and call bind. bind resolves the eight ids
 * alphabetically, binds the divider through ContactListDividerBinding, and throws at the first
 * missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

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

    /**
     * Exposes the divider as a nested binding, so the line view is vDividerTopLl.vDividerTop.
     */
    @NonNull
    public final ContactListDividerBinding vDividerTopLl;

    /**
     * Two FrameLayouts, three ImageViews and two TextViews sit among the parameters, so positions
     * must follow the field order; a swap compiles.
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

    @NonNull
    public static ContactsElraniaPstncallListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsElraniaPstncallListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the returned view is the row root; attaching afterwards requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.contacts_elrania_pstncall_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsElraniaPstncallListItemBinding bind(@NonNull View rootView) {
        // Assigned before each lookup, so the failure branch names the view whose lookup returned
        // null.
        int id;
        missingId: {
            // Lookup order is alphabetical: fl_call_layout, fl_msg_layout, iv_call, iv_msg,
            // iv_photo, tv_desc, tv_name, v_divider_top_ll.
            id = R.id.fl_call_layout;
            FrameLayout flCallLayout = ViewBindings.findChildViewById(rootView, id);
            if (flCallLayout == null) {
                break missingId;
            }

            id = R.id.fl_msg_layout;
            FrameLayout flMsgLayout = ViewBindings.findChildViewById(rootView, id);
            if (flMsgLayout == null) {
                break missingId;
            }

            id = R.id.iv_call;
            ImageView ivCall = ViewBindings.findChildViewById(rootView, id);
            if (ivCall == null) {
                break missingId;
            }

            id = R.id.iv_msg;
            ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
            if (ivMsg == null) {
                break missingId;
            }

            id = R.id.iv_photo;
            // A plain ImageView, so any ImageView subclass at iv_photo passes the cast.
            ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPhoto == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.v_divider_top_ll;
            View vDividerTopLl = ViewBindings.findChildViewById(rootView, id);
            if (vDividerTopLl == null) {
                break missingId;
            }
            // The nested bind requires the divider view to be a LinearLayout holding v_divider_top
            // and throws its own error otherwise.
            ContactListDividerBinding binding_vDividerTopLl = ContactListDividerBinding.bind(vDividerTopLl);

            // The root cast and the constructor run only after all eight lookups succeed.
            return new ContactsElraniaPstncallListItemBinding((LinearLayout) rootView, flCallLayout,
                    flMsgLayout, ivCall, ivMsg, ivPhoto, tvDesc, tvName, binding_vDividerTopLl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If tv_desc is absent, the message ends in id/tv_desc, after the five earlier lookups
        // succeeded.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
