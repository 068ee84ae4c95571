package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.drag.DragTopLayout;

public final class ActivityMessageFavoriteListBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public Button btnEdit;

  @NonNull
  public Button btnForward;

  @NonNull
  public Button btnRemove;

  @NonNull
  public DragTopLayout dragLayout;

  @NonNull
  public ListView favoriteList;

  @NonNull
  public RelativeLayout rlEmpty;

  @NonNull
  public TopbarNavigationBackBinding vBack;

  @NonNull
  public LinearLayout vBottom;

  /**
   * Despite its name, topView holds a SearchContactHeaderBinding, not a View.
   */
  @NonNull
  public SearchContactHeaderBinding topView;

  @NonNull
  public TextView tvEmptyAddTip;

  @NonNull
  public TextView tvEmptyTip;

  @NonNull
  public RelativeLayout topbar;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
