package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lzy.imagepicker.view.item.ItemIconWithText;

/**
 * Views of the common image grid screen: a recycler, a footer bar of four ItemIconWithText
 * actions, and a nested TopbarNavigationBackBinding reached through viewBack.
 */
public final class PickerActivityCommonImageGridBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ItemIconWithText bottomViewDelete;

  @NonNull
  public ItemIconWithText bottomViewFavorite;

  @NonNull
  public ItemIconWithText bottomViewForward;

  @NonNull
  public ItemIconWithText bottomViewSave;

  @NonNull
  public Button btnRight;

  @NonNull
  public LinearLayout content;

  @NonNull
  public LinearLayout llFooterBar;

  @NonNull
  public LinearLayout llRight;

  @NonNull
  public RecyclerView recycler;

  @NonNull
  public TextView tvLeft;

  @NonNull
  public TopbarNavigationBackBinding viewBack;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
