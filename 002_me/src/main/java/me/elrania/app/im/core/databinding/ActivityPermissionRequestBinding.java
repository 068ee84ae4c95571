/*
 * Holds typed references to the views of the permission request layout, so callers do not repeat
 * id lookups. Both inflate overloads build the view tree and pass its root to bind. bind can also
 * be called alone on a tree that already exists. It finds ten required views by id, in the written
 * order, which follows the id names alphabetically, and fails on the first one that is absent.
 * After that the object only holds the references, and getRoot returns the same root bind
 * received, cast to ConstraintLayout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPermissionRequestBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final CheckBox cbRuleService;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final FrameLayout flCbRuleService;

  @NonNull
  public final ImageView ivAppIcon;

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
   * Private, so an instance exists only after bind has found every view; that is why each field
   * can be marked non-null.
   */
  private ActivityPermissionRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnStart, @NonNull CheckBox cbRuleService, @NonNull ConstraintLayout clBottom,
      @NonNull FrameLayout flCbRuleService, @NonNull ImageView ivAppIcon,
      @NonNull ScrollView svContainer, @NonNull TextView tvContent, @NonNull TextView tvRuleService,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.cbRuleService = cbRuleService;
    this.clBottom = clBottom;
    this.flCbRuleService = flCbRuleService;
    this.ivAppIcon = ivAppIcon;
    this.svContainer = svContainer;
    this.tvContent = tvContent;
    this.tvRuleService = tvRuleService;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the root's layout attributes are resolved
    // for that container type; attaching happens separately below. When attachToParent is true the
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_start;
      // findChildViewById searches below rootView, and its result is cast to the declared type, so
      // a view with this id but of another class throws ClassCastException here rather than
      // returning null.
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.cb_rule_service;
      CheckBox cbRuleService = ViewBindings.findChildViewById(rootView, id);
      if (cbRuleService == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.fl_cb_rule_service;
      FrameLayout flCbRuleService = ViewBindings.findChildViewById(rootView, id);
      if (flCbRuleService == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.sv_container;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_rule_service;
      TextView tvRuleService = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleService == null) {
        break missingId;
      }

      id = R.id.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other root type makes this cast throw.
      return new ActivityPermissionRequestBinding((ConstraintLayout) rootView, btnStart,
          cbRuleService, clBottom, flCbRuleService, ivAppIcon, svContainer, tvContent, tvRuleService,
          tvTip1, tvTip2);
    }
    // Only reached through a break, so id is the first missing id in lookup order. For example, if
    // btn_start exists but cb_rule_service does not, the message ends with a name of the form
    // package:id/cb_rule_service, and any later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
