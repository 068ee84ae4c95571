/*
 * Binds the dialog_overlay_permission layout by finding eight required views under a LinearLayout
 * root: a Button, an ImageView, a RelativeLayout and five TextViews. Both inflate overloads pass
 * the new root to bind. bind fills a binding only if every lookup succeeds, and otherwise throws
 * NullPointerException with the first missing id's resource name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogOverlayPermissionBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Shares its id name btn_allow_access with other bindings in this package. Each binding resolves
   * it only under its own root.
   */
  @NonNull
  public Button btnAllowAccess;

  @NonNull
  public ImageView ivPhone;

  /**
   * Looked up by id like the other children, so it is a view below the root rather than the root
   * LinearLayout.
   */
  @NonNull
  public RelativeLayout rlPermissionPhone;

  @NonNull
  public TextView tvAppName;

  @NonNull
  public TextView tvPhone;

  @NonNull
  public TextView tvPhoneDetail;

  @NonNull
  public TextView tvTip;

  @NonNull
  public TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has checked every argument for null first.
   */
  private DialogOverlayPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAllowAccess, @NonNull ImageView ivPhone,
      @NonNull RelativeLayout rlPermissionPhone, @NonNull TextView tvAppName,
      @NonNull TextView tvPhone, @NonNull TextView tvPhoneDetail, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAllowAccess = btnAllowAccess;
    this.ivPhone = ivPhone;
    this.rlPermissionPhone = rlPermissionPhone;
    this.tvAppName = tvAppName;
    this.tvPhone = tvPhone;
    this.tvPhoneDetail = tvPhoneDetail;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, which gives the root no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverlayPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached inside inflate. When attachToParent is true it is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_overlay_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverlayPermissionBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break, it still names the view that was
    // missing.
    int id;
    missingId: {
      // The order is btn_allow_access, iv_phone, rl_permission_phone, tv_app_name, tv_phone,
      // tv_phone_detail, tv_tip, tv_title. The first one absent is the one reported.
      id = R.id.btn_allow_access;
      Button btnAllowAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowAccess == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.rl_permission_phone;
      RelativeLayout rlPermissionPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionPhone == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_detail;
      TextView tvPhoneDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneDetail == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, and any other class throws
      // ClassCastException here.
      return new DialogOverlayPermissionBinding((LinearLayout) rootView, btnAllowAccess, ivPhone,
          rlPermissionPhone, tvAppName, tvPhone, tvPhoneDetail, tvTip, tvTitle);
    }
    // For example, a layout lacking tv_tip but containing the five views before it yields a
    // message ending in id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
