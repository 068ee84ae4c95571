package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the photo-load settings layout. Each public field is one view from that layout,
 * and photoLoadBack is a nested binding for the back bar.
 */
public final class MoreSettingsPhotoLoadBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding photoLoadBack;

  @NonNull
  public LinearLayout photoLoadBottom;

  @NonNull
  public Button photoLoadDelBtn;

  @NonNull
  public GridView photoLoadGridView;

  @NonNull
  public Button photoLoadMoveBtn;

  @NonNull
  public TextView photoLoadSettingsSelect;

  @NonNull
  public TextView photoLoadSettingsTitle;

  @NonNull
  public RelativeLayout photoLoadTitle;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
