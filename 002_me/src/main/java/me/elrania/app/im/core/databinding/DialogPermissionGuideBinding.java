package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the permission guide dialog. The phone, storage and notification rows each
 * have an icon, a title text and a detail text.
 */
public final class DialogPermissionGuideBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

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

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
