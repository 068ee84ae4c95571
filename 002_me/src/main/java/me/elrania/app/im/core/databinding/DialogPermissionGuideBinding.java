/*
 * Binds the dialog_permission_guide layout by finding fifteen required views under a LinearLayout
 * root. Three groups of four fields share the suffixes notification, phone and storage; each group
 * has an ImageView, a RelativeLayout and two TextViews. The other three fields are two Buttons and
 * a title. Both inflate overloads give the root to bind. bind returns the binding only when all
 * fifteen lookups succeed, and otherwise throws NullPointerException naming the first missing id.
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

/**
 * The fields are public and not final, and this class assigns them only in its constructor.
 */
public final class DialogPermissionGuideBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * btnAllowAccess and btnSkip must both be Buttons, or bind throws ClassCastException on
   * assignment.
   */
  @NonNull
  public Button btnAllowAccess;

  @NonNull
  public Button btnSkip;

  @NonNull
  public ImageView ivNotification;

  @NonNull
  public ImageView ivPhone;

  @NonNull
  public ImageView ivStorage;

  @NonNull
  public RelativeLayout rlPermissionNotification;

  @NonNull
  public RelativeLayout rlPermissionPhone;

  @NonNull
  public RelativeLayout rlPermissionStorage;

  @NonNull
  public TextView tvNotification;

  @NonNull
  public TextView tvNotificationDetail;

  @NonNull
  public TextView tvPhone;

  @NonNull
  public TextView tvPhoneDetail;

  @NonNull
  public TextView tvStorage;

  @NonNull
  public TextView tvStorageDetail;

  @NonNull
  public TextView tvTitle;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private DialogPermissionGuideBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAllowAccess, @NonNull Button btnSkip, @NonNull ImageView ivNotification,
      @NonNull ImageView ivPhone, @NonNull ImageView ivStorage,
      @NonNull RelativeLayout rlPermissionNotification, @NonNull RelativeLayout rlPermissionPhone,
      @NonNull RelativeLayout rlPermissionStorage, @NonNull TextView tvNotification,
      @NonNull TextView tvNotificationDetail, @NonNull TextView tvPhone,
      @NonNull TextView tvPhoneDetail, @NonNull TextView tvStorage,
      @NonNull TextView tvStorageDetail, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAllowAccess = btnAllowAccess;
    this.btnSkip = btnSkip;
    this.ivNotification = ivNotification;
    this.ivPhone = ivPhone;
    this.ivStorage = ivStorage;
    this.rlPermissionNotification = rlPermissionNotification;
    this.rlPermissionPhone = rlPermissionPhone;
    this.rlPermissionStorage = rlPermissionStorage;
    this.tvNotification = tvNotification;
    this.tvNotificationDetail = tvNotificationDetail;
    this.tvPhone = tvPhone;
    this.tvPhoneDetail = tvPhoneDetail;
    this.tvStorage = tvStorage;
    this.tvStorageDetail = tvStorageDetail;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params, but attachment happens only through addView
    // below. That needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionGuideBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it naming the absent view.
    int id;
    missingId: {
      // The lookups run in id-name order, from btn_allow_access to tv_title. If several views are
      // missing, only the first in that order appears in the error.
      id = R.id.btn_allow_access;
      Button btnAllowAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowAccess == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.iv_notification;
      ImageView ivNotification = ViewBindings.findChildViewById(rootView, id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_storage;
      ImageView ivStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivStorage == null) {
        break missingId;
      }

      id = R.id.rl_permission_notification;
      RelativeLayout rlPermissionNotification = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionNotification == null) {
        break missingId;
      }

      id = R.id.rl_permission_phone;
      RelativeLayout rlPermissionPhone = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionPhone == null) {
        break missingId;
      }

      id = R.id.rl_permission_storage;
      RelativeLayout rlPermissionStorage = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionStorage == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_notification_detail;
      TextView tvNotificationDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationDetail == null) {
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

      id = R.id.tv_storage;
      TextView tvStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }

      id = R.id.tv_storage_detail;
      TextView tvStorageDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Neighbouring arguments often share a type, such as the three ImageViews, three
      // RelativeLayouts and seven TextViews. Their order must match the constructor's parameters
      // exactly, because a swap would compile and bind the wrong views.
      return new DialogPermissionGuideBinding((LinearLayout) rootView, btnAllowAccess, btnSkip,
          ivNotification, ivPhone, ivStorage, rlPermissionNotification, rlPermissionPhone,
          rlPermissionStorage, tvNotification, tvNotificationDetail, tvPhone, tvPhoneDetail,
          tvStorage, tvStorageDetail, tvTitle);
    }
    // For example, a layout without iv_storage yields a message ending in id/iv_storage, and the
    // lookups from rl_permission_notification onward are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
