package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCreateSmsGroupBinding implements ViewBinding {
  @NonNull
  public Button btnCancel;

  @NonNull
  public Button btnCreateNo;

  @NonNull
  public Button btnCreateYes;

  @NonNull
  public ImageView ivGroupIcon;

  @NonNull
  public ListView listview;

  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public RelativeLayout topBar;

  @NonNull
  public TextView tvCreateTip;

  @NonNull
  public TextView tvMemberCount;

  @NonNull
  public TextView tvMemberTitle;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public View vCenter;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the layout's top-level RelativeLayout. topBar is a separate child, not the root.
    return rootView;
  }
}
