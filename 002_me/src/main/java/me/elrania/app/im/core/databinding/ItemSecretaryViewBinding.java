/*
 * Inflates item_secretary_view and keeps typed references to its RelativeLayout root, one
 * TextView, three nested RelativeLayouts and an ImageView. All creation goes through bind(), which
 * resolves the five children in a fixed order. If any is missing it throws a NullPointerException
 * naming the first one, so no partial binding is ever returned.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemSecretaryViewBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public TextView tvSecretaryContent;

    @NonNull
    public RelativeLayout rlDetail;

    @NonNull
    public RelativeLayout rlIgnore;

    /**
     * A descendant found by id rl_root, distinct from rootView. The child lookup searches the
     * root's children and their descendants, not the root itself.
     */
    @NonNull
    public RelativeLayout rlRoot;

    @NonNull
    public ImageView ivNotice;

    /**
     * Private; bind() is the only caller and passes only non-null views.
     */
    private ItemSecretaryViewBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView tvSecretaryContent, @NonNull RelativeLayout rlDetail,
            @NonNull RelativeLayout rlIgnore, @NonNull RelativeLayout rlRoot,
            @NonNull ImageView ivNotice) {
        this.rootView = rootView;
        this.tvSecretaryContent = tvSecretaryContent;
        this.rlDetail = rlDetail;
        this.rlIgnore = rlIgnore;
        this.rlRoot = rlRoot;
        this.ivNotice = ivNotice;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSecretaryViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSecretaryViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached. When attachToParent is true the root is added to parent next, and
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.item_secretary_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSecretaryViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Order of checks: tv_secretary_content, rl_detail, rl_ignore, rl_root, iv_notice. For
            // example, if rl_detail and iv_notice are both absent, the message names rl_detail and
            // the later lookups are skipped.
            id = R.id.tv_secretary_content;
            TextView tvSecretaryContent = ViewBindings.findChildViewById(rootView, id);
            if (tvSecretaryContent == null) {
                break missingId;
            }

            id = R.id.rl_detail;
            RelativeLayout rlDetail = ViewBindings.findChildViewById(rootView, id);
            if (rlDetail == null) {
                break missingId;
            }

            id = R.id.rl_ignore;
            RelativeLayout rlIgnore = ViewBindings.findChildViewById(rootView, id);
            if (rlIgnore == null) {
                break missingId;
            }

            id = R.id.rl_root;
            RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
            if (rlRoot == null) {
                break missingId;
            }

            id = R.id.iv_notice;
            ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
            if (ivNotice == null) {
                break missingId;
            }

            return new ItemSecretaryViewBinding((RelativeLayout) rootView, tvSecretaryContent,
                    rlDetail, rlIgnore, rlRoot, ivNotice);
        }
        // Only reached through a break, so id is the first missing child's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
