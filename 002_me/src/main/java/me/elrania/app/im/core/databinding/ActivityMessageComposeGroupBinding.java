/*
 * Binds the activity_message_compose_group layout to typed fields: a Button, a RelativeLayout top
 * bar, a ContactsListView, two TextViews and a TopbarNavigationBackBinding wrapping the include
 * under v_back. inflate inflates the layout and calls bind, which resolves six ids in a fixed
 * order and constructs the object only when all are present. A missing id ends bind with a
 * NullPointerException naming it. The root must be a RelativeLayout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.ContactsListView;

public final class ActivityMessageComposeGroupBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * The Button under btn_done. The binding sets no listener or enabled state on it.
     */
    @NonNull
    public Button btnDone;

    @NonNull
    public RelativeLayout topbar;

    /**
     * Declared as ContactsListView, so the view under v_contacts_list must be of that class, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public ContactsListView vContactsList;

    @NonNull
    public TextView tvComposeBroadcastTip;

    @NonNull
    public TextView tvTitle;

    /**
     * Wrapper for the included v_back subtree, built last in bind.
     */
    @NonNull
    public TopbarNavigationBackBinding vBack;

    /**
     * Private; bind calls it with six views already checked for null.
     */
    private ActivityMessageComposeGroupBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnDone, @NonNull RelativeLayout topbar,
            @NonNull ContactsListView vContactsList, @NonNull TextView tvComposeBroadcastTip,
            @NonNull TextView tvTitle, @NonNull TopbarNavigationBackBinding vBack) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.topbar = topbar;
        this.vContactsList = vContactsList;
        this.tvComposeBroadcastTip = tvComposeBroadcastTip;
        this.tvTitle = tvTitle;
        this.vBack = vBack;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMessageComposeGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and optionally attaches. A null parent with attachToParent set to true throws at
     * addView.
     */
    @NonNull
    public static ActivityMessageComposeGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_message_compose_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the six ids under rootView and returns the binding, or throws for the first one
     * missing.
     */
    @NonNull
    public static ActivityMessageComposeGroupBinding bind(@NonNull View rootView) {
        int id;
        // Example: if tv_compose_broadcast_tip and tv_title are both absent, three lookups pass,
        // and the message ends in id/tv_compose_broadcast_tip.
        missingId: {
            id = R.id.btn_done;
            Button btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            id = R.id.topbar;
            RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
            if (topbar == null) {
                break missingId;
            }

            id = R.id.v_contacts_list;
            ContactsListView vContactsList = ViewBindings.findChildViewById(rootView, id);
            if (vContactsList == null) {
                break missingId;
            }

            id = R.id.tv_compose_broadcast_tip;
            TextView tvComposeBroadcastTip = ViewBindings.findChildViewById(rootView, id);
            if (tvComposeBroadcastTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_back;
            View vBack = ViewBindings.findChildViewById(rootView, id);
            if (vBack == null) {
                break missingId;
            }
            // An exception from the wrapper propagates from here, after the other five views were
            // found.
            TopbarNavigationBackBinding binding_vBack = TopbarNavigationBackBinding.bind(vBack);

            // All six lookups passed. The root is cast to RelativeLayout here.
            return new ActivityMessageComposeGroupBinding((RelativeLayout) rootView, btnDone,
                    topbar, vContactsList, tvComposeBroadcastTip, tvTitle, binding_vBack);
        }
        // Turns the failing id into its package:id/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
