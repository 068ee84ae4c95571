/*
 * Gives typed access to twelve views inside the app_wall_enter layout under a RelativeLayout root,
 * including a WebView, three Buttons and five TextViews. inflate builds the tree and passes it to
 * bind, and bind may also be given a tree built elsewhere. bind resolves the IDs one after another
 * and throws naming the first it cannot find; otherwise it hands all twelve to the private
 * constructor. The binding only stores references; it sets no listeners and loads nothing into the
 * WebView.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class AppWallEnterBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button appWallExitLoading;

    @NonNull
    public Button appWallExitWv;

    /**
     * Assigned from the app_wall_webview lookup. A view there that is not a WebView fails the
     * assignment in bind with ClassCastException.
     */
    @NonNull
    public WebView appWallWebview;

    @NonNull
    public RelativeLayout appWallWebviewLayout;

    @NonNull
    public RelativeLayout appWallWebviewLoading;

    @NonNull
    public ImageView customProgressImageview;

    /**
     * The three tip fields come from earn_credits_tips1, tips2 and tips3, and bind looks them up
     * in that numeric order.
     */
    @NonNull
    public TextView earnCreditsTips1;

    @NonNull
    public TextView earnCreditsTips2;

    @NonNull
    public TextView earnCreditsTips3;

    @NonNull
    public Button earnNowBtn;

    @NonNull
    public TextView earnNowBtnTips;

    @NonNull
    public RelativeLayout llTopbar;

    /**
     * Arguments are positional, and several share a type, for example the three tip TextViews and
     * the three Buttons. Reordering the call in bind would compile but would put views into the
     * wrong fields.
     */
    private AppWallEnterBinding(@NonNull RelativeLayout rootView,
            @NonNull Button appWallExitLoading, @NonNull Button appWallExitWv,
            @NonNull WebView appWallWebview, @NonNull RelativeLayout appWallWebviewLayout,
            @NonNull RelativeLayout appWallWebviewLoading,
            @NonNull ImageView customProgressImageview, @NonNull TextView earnCreditsTips1,
            @NonNull TextView earnCreditsTips2, @NonNull TextView earnCreditsTips3,
            @NonNull Button earnNowBtn, @NonNull TextView earnNowBtnTips,
            @NonNull RelativeLayout llTopbar) {
        this.rootView = rootView;
        this.appWallExitLoading = appWallExitLoading;
        this.appWallExitWv = appWallExitWv;
        this.appWallWebview = appWallWebview;
        this.appWallWebviewLayout = appWallWebviewLayout;
        this.appWallWebviewLoading = appWallWebviewLoading;
        this.customProgressImageview = customProgressImageview;
        this.earnCreditsTips1 = earnCreditsTips1;
        this.earnCreditsTips2 = earnCreditsTips2;
        this.earnCreditsTips3 = earnCreditsTips3;
        this.earnNowBtn = earnNowBtn;
        this.earnNowBtnTips = earnNowBtnTips;
        this.llTopbar = llTopbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent, so the root receives no container layout params.
     */
    @NonNull
    public static AppWallEnterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches. When attachToParent is true, addView does it and parent must be
     * non-null; otherwise NullPointerException is thrown.
     */
    @NonNull
    public static AppWallEnterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_wall_enter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppWallEnterBinding bind(@NonNull View rootView) {
        // Keeps the ID being searched for, so the code after the block can report it.
        int id;
        // The first null result breaks out. Lookups run in the order listed, so with
        // custom_progress_imageview (sixth) and ll_topbar (twelfth) both absent, the message names
        // custom_progress_imageview.
        missingId: {
            id = R.id.app_wall_exit_loading;
            Button appWallExitLoading = ViewBindings.findChildViewById(rootView, id);
            if (appWallExitLoading == null) {
                break missingId;
            }

            id = R.id.app_wall_exit_wv;
            Button appWallExitWv = ViewBindings.findChildViewById(rootView, id);
            if (appWallExitWv == null) {
                break missingId;
            }

            id = R.id.app_wall_webview;
            WebView appWallWebview = ViewBindings.findChildViewById(rootView, id);
            if (appWallWebview == null) {
                break missingId;
            }

            id = R.id.app_wall_webview_layout;
            RelativeLayout appWallWebviewLayout = ViewBindings.findChildViewById(rootView, id);
            if (appWallWebviewLayout == null) {
                break missingId;
            }

            id = R.id.app_wall_webview_loading;
            RelativeLayout appWallWebviewLoading = ViewBindings.findChildViewById(rootView, id);
            if (appWallWebviewLoading == null) {
                break missingId;
            }

            id = R.id.custom_progress_imageview;
            ImageView customProgressImageview = ViewBindings.findChildViewById(rootView, id);
            if (customProgressImageview == null) {
                break missingId;
            }

            id = R.id.earn_credits_tips1;
            TextView earnCreditsTips1 = ViewBindings.findChildViewById(rootView, id);
            if (earnCreditsTips1 == null) {
                break missingId;
            }

            id = R.id.earn_credits_tips2;
            TextView earnCreditsTips2 = ViewBindings.findChildViewById(rootView, id);
            if (earnCreditsTips2 == null) {
                break missingId;
            }

            id = R.id.earn_credits_tips3;
            TextView earnCreditsTips3 = ViewBindings.findChildViewById(rootView, id);
            if (earnCreditsTips3 == null) {
                break missingId;
            }

            id = R.id.earn_now_btn;
            Button earnNowBtn = ViewBindings.findChildViewById(rootView, id);
            if (earnNowBtn == null) {
                break missingId;
            }

            id = R.id.earn_now_btn_tips;
            TextView earnNowBtnTips = ViewBindings.findChildViewById(rootView, id);
            if (earnNowBtnTips == null) {
                break missingId;
            }

            id = R.id.ll_topbar;
            RelativeLayout llTopbar = ViewBindings.findChildViewById(rootView, id);
            if (llTopbar == null) {
                break missingId;
            }

            // Reached only if every lookup succeeded. The cast needs a RelativeLayout root.
            return new AppWallEnterBinding((RelativeLayout) rootView, appWallExitLoading,
                    appWallExitWv, appWallWebview, appWallWebviewLayout, appWallWebviewLoading,
                    customProgressImageview, earnCreditsTips1, earnCreditsTips2, earnCreditsTips3,
                    earnNowBtn, earnNowBtnTips, llTopbar);
        }
        // getResourceName gives the readable name for the ID left in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
