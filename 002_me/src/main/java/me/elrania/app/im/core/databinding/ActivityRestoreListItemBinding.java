/*
 * Binds one restore list row: a LinearLayout root holding an icon, two nested containers, name and
 * life text views, and a radio button for selection. inflate creates the row detached and
 * optionally attaches it; bind then resolves all six ids in order and throws NullPointerException
 * naming the first missing one. The fields are final, so one binding object stays tied to the row
 * it was built from.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityRestoreListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconRestore;

  /**
   * A child found by id beneath the root, not the LinearLayout root itself, because the child
   * lookup never matches the root view.
   */
  @NonNull
  public final RelativeLayout restoreListItem;

  /**
   * A separate nested container inside the row, resolved under its own id.
   */
  @NonNull
  public final RelativeLayout restoreListItemRestore;

  @NonNull
  public final TextView restoreListItemRestoreLife;

  @NonNull
  public final TextView restoreListItemRestoreName;

  /**
   * Only the widget is held; its checked state lives in the RadioButton and is read from it
   * directly.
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the resulting row has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the row's own root; attachment is handled by hand below.
    View root = inflater.inflate(R.layout.activity_restore_list_item, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is stored before each lookup, so on a break it names the view that was missing.
    missingId: {
      id = R.id.icon_restore;
      ImageView iconRestore = ViewBindings.findChildViewById(rootView, id);
      if (iconRestore == null) {
        break missingId;
      }

      // Looked up among the root's children, so a layout whose root itself carried this id would
      // still fail here.
      id = R.id.restore_list_item;
      RelativeLayout restoreListItem = ViewBindings.findChildViewById(rootView, id);
      if (restoreListItem == null) {
        break missingId;
      }

      id = R.id.restore_list_item_restore;
      RelativeLayout restoreListItemRestore = ViewBindings.findChildViewById(rootView, id);
      if (restoreListItemRestore == null) {
        break missingId;
      }

      id = R.id.restore_list_item_restore_life;
      TextView restoreListItemRestoreLife = ViewBindings.findChildViewById(rootView, id);
      if (restoreListItemRestoreLife == null) {
        break missingId;
      }

      id = R.id.restore_list_item_restore_name;
      TextView restoreListItemRestoreName = ViewBindings.findChildViewById(rootView, id);
      if (restoreListItemRestoreName == null) {
        break missingId;
      }

      id = R.id.restore_list_item_selected;
      RadioButton restoreListItemSelected = ViewBindings.findChildViewById(rootView, id);
      if (restoreListItemSelected == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new ActivityRestoreListItemBinding((LinearLayout) rootView, iconRestore,
          restoreListItem, restoreListItemRestore, restoreListItemRestoreLife,
          restoreListItemRestoreName, restoreListItemSelected);
    }
    // Resolves the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
