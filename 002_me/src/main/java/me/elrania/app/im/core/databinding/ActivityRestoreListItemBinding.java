package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one row of the restore list. There is one instance per inflated row, so it can act
 * as a view holder when the ListView recycles rows.
 */
public final class ActivityRestoreListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconRestore;

  @NonNull
  public final RelativeLayout restoreListItem;

  @NonNull
  public final RelativeLayout restoreListItemRestore;

  @NonNull
  public final TextView restoreListItemRestoreLife;

  @NonNull
  public final TextView restoreListItemRestoreName;

  /**
   * The selection lives in this RadioButton view. A recycled row keeps its old checked state until
   * it is set again.
   */
  @NonNull
  public final RadioButton restoreListItemSelected;

  private ActivityRestoreListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconRestore, @NonNull RelativeLayout restoreListItem,
      @NonNull RelativeLayout restoreListItemRestore,
      @NonNull TextView restoreListItemRestoreLife,
      @NonNull TextView restoreListItemRestoreName,
      @NonNull RadioButton restoreListItemSelected) {
    this.rootView = rootView;
    this.iconRestore = iconRestore;
    this.restoreListItem = restoreListItem;
    this.restoreListItemRestore = restoreListItemRestore;
    this.restoreListItemRestoreLife = restoreListItemRestoreLife;
    this.restoreListItemRestoreName = restoreListItemRestoreName;
    this.restoreListItemSelected = restoreListItemSelected;
  }

  /**
   * Returns the row's root LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
