/*
 * Binds the activity_link_wechat_account layout to typed fields: four TextViews, an ImageView, a
 * RelativeLayout and a TopbarNavigationBackBinding wrapping the include under bind_wechat_back.
 * Both inflate overloads end in bind, which resolves seven ids in a fixed order and builds the
 * object only when every one is found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityLinkWechatAccountBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Uses the same R.id.bind_title constant as other bindings. The search is scoped to this root,
     * so there is no clash.
     */
    @NonNull
    public TextView bindTitle;

    @NonNull
    public ImageView bindWechatArrow;

    @NonNull
    public RelativeLayout rlBindWechatLayout;

    @NonNull
    public TextView bindWechatTitle;

    /**
     * tvAlreadyBindWechat and tvBindWechat are separate required views. The binding changes
     * neither one's visibility or text.
     */
    @NonNull
    public TextView tvAlreadyBindWechat;

    @NonNull
    public TextView tvBindWechat;

    /**
     * Wrapper for the included bind_wechat_back subtree, created after all other lookups.
     */
    @NonNull
    public TopbarNavigationBackBinding bindWechatBack;

    /**
     * Private; bind passes seven views already checked for null.
     */
    private ActivityLinkWechatAccountBinding(@NonNull LinearLayout rootView,
            @NonNull TextView bindTitle, @NonNull ImageView bindWechatArrow,
            @NonNull RelativeLayout rlBindWechatLayout, @NonNull TextView bindWechatTitle,
            @NonNull TextView tvAlreadyBindWechat, @NonNull TextView tvBindWechat,
            @NonNull TopbarNavigationBackBinding bindWechatBack) {
        this.rootView = rootView;
        this.bindTitle = bindTitle;
        this.bindWechatArrow = bindWechatArrow;
        this.rlBindWechatLayout = rlBindWechatLayout;
        this.bindWechatTitle = bindWechatTitle;
        this.tvAlreadyBindWechat = tvAlreadyBindWechat;
        this.tvBindWechat = tvBindWechat;
        this.bindWechatBack = bindWechatBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLinkWechatAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and attaches it when attachToParent is true. That path needs a non-null
     * parent.
     */
    @NonNull
    public static ActivityLinkWechatAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_link_wechat_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the seven ids under rootView and returns the binding, or throws on the first
     * missing id.
     */
    @NonNull
    public static ActivityLinkWechatAccountBinding bind(@NonNull View rootView) {
        int id;
        // The first failure ends the lookups. Example: with tv_already_bind_wechat and
        // tv_bind_wechat both absent, the message ends in id/tv_already_bind_wechat.
        missingId: {
            id = R.id.bind_title;
            TextView bindTitle = ViewBindings.findChildViewById(rootView, id);
            if (bindTitle == null) {
                break missingId;
            }

            id = R.id.bind_wechat_arrow;
            // findChildViewById never matches rootView itself and takes the first match among the
            // root's children in order.
            ImageView bindWechatArrow = ViewBindings.findChildViewById(rootView, id);
            if (bindWechatArrow == null) {
                break missingId;
            }

            id = R.id.rl_bind_wechat_layout;
            RelativeLayout rlBindWechatLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlBindWechatLayout == null) {
                break missingId;
            }

            id = R.id.bind_wechat_title;
            TextView bindWechatTitle = ViewBindings.findChildViewById(rootView, id);
            if (bindWechatTitle == null) {
                break missingId;
            }

            id = R.id.tv_already_bind_wechat;
            TextView tvAlreadyBindWechat = ViewBindings.findChildViewById(rootView, id);
            if (tvAlreadyBindWechat == null) {
                break missingId;
            }

            id = R.id.tv_bind_wechat;
            TextView tvBindWechat = ViewBindings.findChildViewById(rootView, id);
            if (tvBindWechat == null) {
                break missingId;
            }

            id = R.id.bind_wechat_back;
            View bindWechatBack = ViewBindings.findChildViewById(rootView, id);
            if (bindWechatBack == null) {
                break missingId;
            }
            // An exception from the wrapper propagates directly, without the missing-id message.
            TopbarNavigationBackBinding binding_bindWechatBack = TopbarNavigationBackBinding.bind(bindWechatBack);

            // All seven lookups passed. The root is cast to LinearLayout here.
            return new ActivityLinkWechatAccountBinding((LinearLayout) rootView, bindTitle,
                    bindWechatArrow, rlBindWechatLayout, bindWechatTitle, tvAlreadyBindWechat,
                    tvBindWechat, binding_bindWechatBack);
        }
        // Resolves the failing id to package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
