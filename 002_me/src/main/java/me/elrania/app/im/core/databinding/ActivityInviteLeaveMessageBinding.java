/*
 * Binds the activity_invite_leave_message layout to typed fields: two Buttons, an EditText, an
 * ImageView, a LinearLayout and a TopbarNavigationBackBinding wrapping the include under
 * ll_top_invite_cancel. inflate inflates the layout and calls bind, which checks the six ids in a
 * fixed order and constructs the object only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityInviteLeaveMessageBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button inviteEditBtn;

    @NonNull
    public Button inviteLeaveOk;

    /**
     * Text input under editText_content. The binding only stores it and attaches no listeners.
     */
    @NonNull
    public EditText editTextContent;

    @NonNull
    public ImageView imageView1;

    @NonNull
    public LinearLayout inviteEditLayout;

    /**
     * Wrapper built from the view under ll_top_invite_cancel. That view is the last one bind looks
     * up.
     */
    @NonNull
    public TopbarNavigationBackBinding llTopInviteCancel;

    /**
     * Private; bind calls it after all six lookups returned non-null.
     */
    private ActivityInviteLeaveMessageBinding(@NonNull LinearLayout rootView,
            @NonNull Button inviteEditBtn, @NonNull Button inviteLeaveOk,
            @NonNull EditText editTextContent, @NonNull ImageView imageView1,
            @NonNull LinearLayout inviteEditLayout,
            @NonNull TopbarNavigationBackBinding llTopInviteCancel) {
        this.rootView = rootView;
        this.inviteEditBtn = inviteEditBtn;
        this.inviteLeaveOk = inviteLeaveOk;
        this.editTextContent = editTextContent;
        this.imageView1 = imageView1;
        this.inviteEditLayout = inviteEditLayout;
        this.llTopInviteCancel = llTopInviteCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInviteLeaveMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and adds it to parent only when attachToParent is true. That path needs
     * a non-null parent.
     */
    @NonNull
    public static ActivityInviteLeaveMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_invite_leave_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the six ids under rootView and returns the binding, or throws on the first missing
     * id.
     */
    @NonNull
    public static ActivityInviteLeaveMessageBinding bind(@NonNull View rootView) {
        int id;
        // The order fixes which id is reported. Example: with image_view1 and invite_edit_layout
        // both missing, the three earlier lookups pass and the message ends in id/image_view1.
        missingId: {
            id = R.id.invite_edit_btn;
            Button inviteEditBtn = ViewBindings.findChildViewById(rootView, id);
            if (inviteEditBtn == null) {
                break missingId;
            }

            id = R.id.invite_leave_ok;
            Button inviteLeaveOk = ViewBindings.findChildViewById(rootView, id);
            if (inviteLeaveOk == null) {
                break missingId;
            }

            id = R.id.editText_content;
            EditText editTextContent = ViewBindings.findChildViewById(rootView, id);
            if (editTextContent == null) {
                break missingId;
            }

            id = R.id.image_view1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.invite_edit_layout;
            LinearLayout inviteEditLayout = ViewBindings.findChildViewById(rootView, id);
            if (inviteEditLayout == null) {
                break missingId;
            }

            id = R.id.ll_top_invite_cancel;
            View llTopInviteCancel = ViewBindings.findChildViewById(rootView, id);
            if (llTopInviteCancel == null) {
                break missingId;
            }
            // Any failure in the wrapper surfaces here, after the five other views were already
            // found.
            TopbarNavigationBackBinding binding_llTopInviteCancel = TopbarNavigationBackBinding.bind(llTopInviteCancel);

            // Reached only when all six lookups succeeded. The root is cast to LinearLayout here.
            return new ActivityInviteLeaveMessageBinding((LinearLayout) rootView, inviteEditBtn,
                    inviteLeaveOk, editTextContent, imageView1, inviteEditLayout,
                    binding_llTopInviteCancel);
        }
        // Resolves the failing id's package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
