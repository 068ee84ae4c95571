/*
 * Binds the contacts_elrania_layout_footer, a LinearLayout with two ImageViews, two
 * RelativeLayouts and two included dividers. inflate creates the views, and bind resolves the six
 * ids, turning each divider into its own ContactListDividerBinding as soon as it is found. A
 * faulty divider therefore stops binding before the later ids are checked.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ContactsElraniaLayoutFooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAddFriends;

    @NonNull
    public final ImageView ivContactGetausnumber;

    /**
     * One of two ContactListDividerBinding fields; ivDivider and vDividerTopLl are bound from
     * different ids and hold different views.
     */
    @NonNull
    public final ContactListDividerBinding ivDivider;

    @NonNull
    public final RelativeLayout rlFindAddFriends;

    @NonNull
    public final RelativeLayout rlGetPrivateNum;

    @NonNull
    public final ContactListDividerBinding vDividerTopLl;

    /**
     * ivDivider and vDividerTopLl share a type, as do the two ImageViews and the two
     * RelativeLayouts, so positions must follow the field order.
     */
    private ContactsElraniaLayoutFooterBinding(@NonNull LinearLayout rootView,
                                                @NonNull ImageView ivAddFriends, @NonNull ImageView ivContactGetausnumber,
                                                @NonNull ContactListDividerBinding ivDivider,
                                                @NonNull RelativeLayout rlFindAddFriends,
                                                @NonNull RelativeLayout rlGetPrivateNum,
                                                @NonNull ContactListDividerBinding vDividerTopLl) {
        this.rootView = rootView;
        this.ivAddFriends = ivAddFriends;
        this.ivContactGetausnumber = ivContactGetausnumber;
        this.ivDivider = ivDivider;
        this.rlFindAddFriends = rlFindAddFriends;
        this.rlGetPrivateNum = rlGetPrivateNum;
        this.vDividerTopLl = vDividerTopLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsElraniaLayoutFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsElraniaLayoutFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; the optional attach follows and needs parent to be non-null.
        View root = inflater.inflate(R.layout.contacts_elrania_layout_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsElraniaLayoutFooterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Lookups follow the field order, which is alphabetical here: iv_add_friends first,
            // v_divider_top_ll last.
            id = R.id.iv_add_friends;
            ImageView ivAddFriends = ViewBindings.findChildViewById(rootView, id);
            if (ivAddFriends == null) {
                break missingId;
            }

            id = R.id.iv_contact_getausnumber;
            ImageView ivContactGetausnumber = ViewBindings.findChildViewById(rootView, id);
            if (ivContactGetausnumber == null) {
                break missingId;
            }

            // Typed as View because only the nested bind needs it; the cast to LinearLayout
            // happens inside ContactListDividerBinding.bind.
            id = R.id.iv_divider;
            View ivDivider = ViewBindings.findChildViewById(rootView, id);
            if (ivDivider == null) {
                break missingId;
            }
            // Runs before rl_find_add_friends is looked up. A divider without v_divider_top throws
            // here, naming that inner id, even if later views are also missing.
            ContactListDividerBinding binding_ivDivider = ContactListDividerBinding.bind(ivDivider);

            id = R.id.rl_find_add_friends;
            RelativeLayout rlFindAddFriends = ViewBindings.findChildViewById(rootView, id);
            if (rlFindAddFriends == null) {
                break missingId;
            }

            id = R.id.rl_get_private_num;
            RelativeLayout rlGetPrivateNum = ViewBindings.findChildViewById(rootView, id);
            if (rlGetPrivateNum == null) {
                break missingId;
            }

            id = R.id.v_divider_top_ll;
            View vDividerTopLl = ViewBindings.findChildViewById(rootView, id);
            if (vDividerTopLl == null) {
                break missingId;
            }
            ContactListDividerBinding binding_vDividerTopLl = ContactListDividerBinding.bind(vDividerTopLl);

            // Both nested bindings go into their constructor slots: binding_ivDivider third,
            // binding_vDividerTopLl last.
            return new ContactsElraniaLayoutFooterBinding((LinearLayout) rootView, ivAddFriends,
                    ivContactGetausnumber, binding_ivDivider, rlFindAddFriends, rlGetPrivateNum,
                    binding_vDividerTopLl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If rl_get_private_num is missing, id still holds that id and the message ends in
        // id/rl_get_private_num.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
