/*
 * Binds the sixteen required views of R.layout.activity_more_backup to typed fields on a
 * LinearLayout root. Backup, restore and erase rows each have a LinearLayout item with TextViews
 * and an arrow ImageView, beside an included back bar and a few other views. inflate builds the
 * tree and passes the root to bind, which looks up every ID in order and wraps the included bar
 * first. bind then either constructs the object or throws a NullPointerException naming the first
 * missing ID.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityMoreBackupBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Holds the binding of the included layout found at R.id.more_backup_back, not the View itself;
   * it is the first thing bind resolves.
   */
  @NonNull
  public TopbarNavigationBackBinding moreBackupBack;

  @NonNull
  public TextView moreBackupBackTitle;

  /**
   * The three arrow fields share the ImageView type, so the constructor cannot tell them apart if
   * arguments are swapped.
   */
  @NonNull
  public ImageView moreBackupBackupArrow;

  /**
   * The three LinearLayout item fields are distinct lookups; bind does not check that the texts
   * and arrows sit inside them.
   */
  @NonNull
  public LinearLayout moreBackupBackupItem;

  @NonNull
  public TextView moreBackupBackupText;

  @NonNull
  public TextView moreBackupBackupTextContent;

  @NonNull
  public TextView moreBackupBackupTextTip;

  @NonNull
  public ImageView moreBackupEraseArrow;

  @NonNull
  public LinearLayout moreBackupEraseItem;

  @NonNull
  public TextView moreBackupEraseText;

  @NonNull
  public LinearLayout moreBackupRestoreItem;

  @NonNull
  public TextView moreBackupRestoreText;

  @NonNull
  public TextView moreBackupRestoreTextTip;

  /**
   * Declared after moreBackupRestoreTextTip, and bind follows the same order, so the restore arrow
   * is checked after the tip.
   */
  @NonNull
  public ImageView moreBackupRestoreArrow;

  @NonNull
  public TextView moreBackupRestSize;

  @NonNull
  public LinearLayout llCallSetting;

  /**
   * Parameter order follows the lookup order in bind; with eight TextView parameters, a swap
   * compiles and binds the wrong view.
   */
  private ActivityMoreBackupBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding moreBackupBack, @NonNull TextView moreBackupBackTitle,
      @NonNull ImageView moreBackupBackupArrow, @NonNull LinearLayout moreBackupBackupItem,
      @NonNull TextView moreBackupBackupText, @NonNull TextView moreBackupBackupTextContent,
      @NonNull TextView moreBackupBackupTextTip, @NonNull ImageView moreBackupEraseArrow,
      @NonNull LinearLayout moreBackupEraseItem, @NonNull TextView moreBackupEraseText,
      @NonNull LinearLayout moreBackupRestoreItem, @NonNull TextView moreBackupRestoreText,
      @NonNull TextView moreBackupRestoreTextTip, @NonNull ImageView moreBackupRestoreArrow,
      @NonNull TextView moreBackupRestSize, @NonNull LinearLayout llCallSetting) {
    this.rootView = rootView;
    this.moreBackupBack = moreBackupBack;
    this.moreBackupBackTitle = moreBackupBackTitle;
    this.moreBackupBackupArrow = moreBackupBackupArrow;
    this.moreBackupBackupItem = moreBackupBackupItem;
    this.moreBackupBackupText = moreBackupBackupText;
    this.moreBackupBackupTextContent = moreBackupBackupTextContent;
    this.moreBackupBackupTextTip = moreBackupBackupTextTip;
    this.moreBackupEraseArrow = moreBackupEraseArrow;
    this.moreBackupEraseItem = moreBackupEraseItem;
    this.moreBackupEraseText = moreBackupEraseText;
    this.moreBackupRestoreItem = moreBackupRestoreItem;
    this.moreBackupRestoreText = moreBackupRestoreText;
    this.moreBackupRestoreTextTip = moreBackupRestoreTextTip;
    this.moreBackupRestoreArrow = moreBackupRestoreArrow;
    this.moreBackupRestSize = moreBackupRestSize;
    this.llCallSetting = llCallSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot() into a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the inflated View is the layout
    // root that bind needs, not parent.
    View root = inflater.inflate(R.layout.activity_more_backup, parent, false);
    // Requires a non-null parent when true; addView on null throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreBackupBinding bind(@NonNull View rootView) {
    int id;
    // The included bar is resolved first, so a missing R.id.more_backup_back is reported before
    // any other ID, and an exception from the nested bind surfaces before more_backup_back_title
    // is looked up. If only more_backup_rest_size is missing, fourteen lookups succeed and the
    // message names it.
    missingId: {
      id = R.id.more_backup_back;
      View moreBackupBack = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_moreBackupBack = TopbarNavigationBackBinding.bind(moreBackupBack);

      id = R.id.more_backup_back_title;
      TextView moreBackupBackTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupBackTitle == null) {
        break missingId;
      }

      id = R.id.more_backup_backup_arrow;
      ImageView moreBackupBackupArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupBackupArrow == null) {
        break missingId;
      }

      id = R.id.more_backup_backup_item;
      LinearLayout moreBackupBackupItem = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupBackupItem == null) {
        break missingId;
      }

      id = R.id.more_backup_backup_text;
      TextView moreBackupBackupText = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupBackupText == null) {
        break missingId;
      }

      id = R.id.more_backup_backup_text_content;
      TextView moreBackupBackupTextContent = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupBackupTextContent == null) {
        break missingId;
      }

      id = R.id.more_backup_backup_text_tip;
      TextView moreBackupBackupTextTip = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupBackupTextTip == null) {
        break missingId;
      }

      id = R.id.more_backup_erase_arrow;
      ImageView moreBackupEraseArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupEraseArrow == null) {
        break missingId;
      }

      id = R.id.more_backup_erase_item;
      LinearLayout moreBackupEraseItem = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupEraseItem == null) {
        break missingId;
      }

      id = R.id.more_backup_erase_text;
      TextView moreBackupEraseText = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupEraseText == null) {
        break missingId;
      }

      id = R.id.more_backup_restore_item;
      LinearLayout moreBackupRestoreItem = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupRestoreItem == null) {
        break missingId;
      }

      id = R.id.more_backup_restore_text;
      TextView moreBackupRestoreText = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupRestoreText == null) {
        break missingId;
      }

      id = R.id.more_backup_restore_text_tip;
      TextView moreBackupRestoreTextTip = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupRestoreTextTip == null) {
        break missingId;
      }

      id = R.id.more_backup_restore_arrow;
      ImageView moreBackupRestoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupRestoreArrow == null) {
        break missingId;
      }

      id = R.id.more_backup_rest_size;
      TextView moreBackupRestSize = ViewBindings.findChildViewById(rootView, id);
      if (moreBackupRestSize == null) {
        break missingId;
      }

      id = R.id.ll_call_setting;
      LinearLayout llCallSetting = ViewBindings.findChildViewById(rootView, id);
      if (llCallSetting == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new ActivityMoreBackupBinding((LinearLayout) rootView, binding_moreBackupBack,
          moreBackupBackTitle, moreBackupBackupArrow, moreBackupBackupItem, moreBackupBackupText,
          moreBackupBackupTextContent, moreBackupBackupTextTip, moreBackupEraseArrow,
          moreBackupEraseItem, moreBackupEraseText, moreBackupRestoreItem, moreBackupRestoreText,
          moreBackupRestoreTextTip, moreBackupRestoreArrow, moreBackupRestSize, llCallSetting);
    }
    // Reached only via a break, with id naming the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
