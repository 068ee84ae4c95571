/*
 * Holds typed references to the views of the permission-request dialog layout: a root
 * ConstraintLayout plus ten views found inside it. Both inflate overloads build the view tree and
 * then pass its root to bind, which can also be called directly on a tree inflated elsewhere. bind
 * looks up each required view once and throws if one is absent; otherwise it hands them all to the
 * private constructor, so callers read fields instead of searching the tree again.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogPermissionRequestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Every public view is non-null for the life of the binding, because bind throws before
     * construction if any lookup fails.
     */
    @NonNull
    public final Button btnAgree;
    @NonNull
    public final Button btnExit;
    @NonNull
    public final CheckBox cbRuleService;
    @NonNull
    public final ConstraintLayout clBottom;
    @NonNull
    public final FrameLayout flCbRuleService;
    @NonNull
    public final ScrollView svContainer;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvRuleService;
    @NonNull
    public final TextView tvTip1;
    @NonNull
    public final TextView tvTip2;

    /**
     * Reached only from bind, which has already null-checked each argument, so the references are
     * stored as given.
     */
    private DialogPermissionRequestBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAgree, @NonNull Button btnExit, @NonNull CheckBox cbRuleService, @NonNull ConstraintLayout clBottom, @NonNull FrameLayout flCbRuleService, @NonNull ScrollView svContainer, @NonNull TextView tvContent, @NonNull TextView tvRuleService, @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
        this.rootView = rootView;
        this.btnAgree = btnAgree;
        this.btnExit = btnExit;
        this.cbRuleService = cbRuleService;
        this.clBottom = clBottom;
        this.flCbRuleService = flCbRuleService;
        this.svContainer = svContainer;
        this.tvContent = tvContent;
        this.tvRuleService = tvRuleService;
        this.tvTip1 = tvTip1;
        this.tvTip2 = tvTip2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the layout root gets no parent-derived layout params and is
     * attached nowhere.
     */
    @NonNull
    public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach; parent only supplies layout params for the root
        // here.
        View root = inflater.inflate(R.layout.dialog_permission_request, parent, false);
        // Attaching is done by hand before bind, so the root is already in parent when the binding
        // is returned; attachToParent true with a null parent throws a NullPointerException at
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the root's children and
     * their subtrees but never matches the root itself, and returns null when the root is not a
     * ViewGroup. The checks run in a fixed order, and id is updated before each one so that it
     * names the view being sought when a check fails.
     */
    @NonNull
    public static DialogPermissionRequestBinding bind(@NonNull View rootView) {
        int id = R.id.btn_agree;
        Button btnAgree = (Button)ViewBindings.findChildViewById(rootView, id);
        if (btnAgree != null) {
            id = R.id.btn_exit;
            Button btnExit = (Button)ViewBindings.findChildViewById(rootView, id);
            if (btnExit != null) {
                id = R.id.cb_rule_service;
                CheckBox cbRuleService = (CheckBox)ViewBindings.findChildViewById(rootView, id);
                if (cbRuleService != null) {
                    id = R.id.cl_bottom;
                    ConstraintLayout clBottom = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                    if (clBottom != null) {
                        id = R.id.fl_cb_rule_service;
                        FrameLayout flCbRuleService = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
                        if (flCbRuleService != null) {
                            id = R.id.sv_container;
                            ScrollView svContainer = (ScrollView)ViewBindings.findChildViewById(rootView, id);
                            if (svContainer != null) {
                                id = R.id.tv_content;
                                TextView tvContent = (TextView)ViewBindings.findChildViewById(rootView, id);
                                if (tvContent != null) {
                                    id = R.id.tv_rule_service;
                                    TextView tvRuleService = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (tvRuleService != null) {
                                        id = R.id.tv_tip1;
                                        TextView tvTip1 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                        if (tvTip1 != null) {
                                            id = R.id.tv_tip2;
                                            TextView tvTip2 = (TextView)ViewBindings.findChildViewById(rootView, id);
                                            if (tvTip2 != null) {
                                                // Reached only when all ten lookups succeeded; a
                                                // root that is not a ConstraintLayout fails here
                                                // with ClassCastException.
                                                return new DialogPermissionRequestBinding((ConstraintLayout)rootView, btnAgree, btnExit, cbRuleService, clBottom, flCbRuleService, svContainer, tvContent, tvRuleService, tvTip1, tvTip2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only the first missing view is reported: with btn_agree found and btn_exit absent, id is
        // R.id.btn_exit and getResourceName returns a name of the form package:id/btn_exit,
        // whatever the state of the later views.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
