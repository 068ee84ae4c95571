/*
 * Binds the restore list layout's LinearLayout root to seven child views: an empty-history
 * container, an included top bar, delete and erase controls, the list itself and a title. inflate
 * builds the tree detached and may attach it before bind runs. bind resolves the ids in a fixed
 * order and throws NullPointerException with the resource name of the first one absent, so a
 * returned binding always has every field non-null. Fields are final and set once in the private
 * constructor.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityRestoreListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout noBackupHistory;

  /**
   * Nested binding of the included top bar; its own views come through this object.
   */
  @NonNull
  public final TopbarNavigationBackBinding restoreListBack;

  @NonNull
  public final LinearLayout restoreListDeleteBtn;

  /**
   * A container and the image button below are bound separately, so listeners and visibility can
   * be set on either one.
   */
  @NonNull
  public final LinearLayout restoreListErase;

  @NonNull
  public final ImageButton restoreListEraseBtn;

  /**
   * Only the ListView reference is held here; its adapter and rows are managed elsewhere.
   */
  @NonNull
  public final ListView restoreListListview;

  @NonNull
  public final TextView restoreListTitle;

  private ActivityRestoreListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout noBackupHistory,
      @NonNull TopbarNavigationBackBinding restoreListBack,
      @NonNull LinearLayout restoreListDeleteBtn, @NonNull LinearLayout restoreListErase,
      @NonNull ImageButton restoreListEraseBtn, @NonNull ListView restoreListListview,
      @NonNull TextView restoreListTitle) {
    this.rootView = rootView;
    this.noBackupHistory = noBackupHistory;
    this.restoreListBack = restoreListBack;
    this.restoreListDeleteBtn = restoreListDeleteBtn;
    this.restoreListErase = restoreListErase;
    this.restoreListEraseBtn = restoreListEraseBtn;
    this.restoreListListview = restoreListListview;
    this.restoreListTitle = restoreListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, which bind expects; attaching is a separate
    // step.
    View root = inflater.inflate(R.layout.activity_restore_list, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view.
    missingId: {
      id = R.id.no_backup_history;
      RelativeLayout noBackupHistory = ViewBindings.findChildViewById(rootView, id);
      if (noBackupHistory == null) {
        break missingId;
      }

      id = R.id.restore_list_back;
      // The include is found as a plain View under its include id; its typed children are resolved
      // by the nested bind.
      View restoreListBack = ViewBindings.findChildViewById(rootView, id);
      if (restoreListBack == null) {
        break missingId;
      }
      // The nested bind checks the top bar's own children and throws from there if one is missing,
      // reporting that id rather than one of this layout's.
      TopbarNavigationBackBinding binding_restoreListBack = TopbarNavigationBackBinding.bind(restoreListBack);

      id = R.id.restore_list_delete_btn;
      LinearLayout restoreListDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreListDeleteBtn == null) {
        break missingId;
      }

      id = R.id.restore_list_erase;
      LinearLayout restoreListErase = ViewBindings.findChildViewById(rootView, id);
      if (restoreListErase == null) {
        break missingId;
      }

      id = R.id.restore_list_erase_btn;
      ImageButton restoreListEraseBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreListEraseBtn == null) {
        break missingId;
      }

      id = R.id.restore_list_listview;
      ListView restoreListListview = ViewBindings.findChildViewById(rootView, id);
      if (restoreListListview == null) {
        break missingId;
      }

      id = R.id.restore_list_title;
      TextView restoreListTitle = ViewBindings.findChildViewById(rootView, id);
      if (restoreListTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityRestoreListBinding((LinearLayout) rootView, noBackupHistory,
          binding_restoreListBack, restoreListDeleteBtn, restoreListErase, restoreListEraseBtn,
          restoreListListview, restoreListTitle);
    }
    // Turns the last id tried into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
