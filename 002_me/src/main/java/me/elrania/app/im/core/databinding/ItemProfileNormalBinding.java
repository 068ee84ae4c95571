/*
 * Gives typed access to ten id-bearing views of item_profile_normal under a LinearLayout root: an
 * EditText, a FrameLayout, two ImageViews, a RelativeLayout, two TextViews and three divider
 * Views. Both inflate overloads end in bind. bind resolves the ids in declaration order, returns
 * the holder only when all ten exist, and otherwise reports the first missing id by name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemProfileNormalBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * An EditText alongside the TextView tvText. The two are separate views with separate ids, and
   * this class does not link them.
   */
  @NonNull
  public EditText edtText;

  @NonNull
  public FrameLayout flIcon;

  @NonNull
  public ImageView ivIconArrow;

  @NonNull
  public ImageView ivIconDelete;

  @NonNull
  public RelativeLayout rlContainer;

  @NonNull
  public TextView tvLabel;

  @NonNull
  public TextView tvText;

  @NonNull
  public View viewDivideBottom;

  @NonNull
  public View viewDivideMidTop;

  @NonNull
  public View viewDivideTop;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private ItemProfileNormalBinding(@NonNull LinearLayout rootView, @NonNull EditText edtText,
      @NonNull FrameLayout flIcon, @NonNull ImageView ivIconArrow, @NonNull ImageView ivIconDelete,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tvLabel, @NonNull TextView tvText,
      @NonNull View viewDivideBottom, @NonNull View viewDivideMidTop, @NonNull View viewDivideTop) {
    this.rootView = rootView;
    this.edtText = edtText;
    this.flIcon = flIcon;
    this.ivIconArrow = ivIconArrow;
    this.ivIconDelete = ivIconDelete;
    this.rlContainer = rlContainer;
    this.tvLabel = tvLabel;
    this.tvText = tvText;
    this.viewDivideBottom = viewDivideBottom;
    this.viewDivideMidTop = viewDivideMidTop;
    this.viewDivideTop = viewDivideTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false keeps its layout parameters while leaving
    // attachment to the check below.
    View root = inflater.inflate(R.layout.item_profile_normal, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileNormalBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout missing iv_icon_delete stops after edt_text, fl_icon and iv_icon_arrow are
    // found. rl_container and later ids are never searched, and the message names iv_icon_delete.
    missingId: {
      id = R.id.edt_text;
      EditText edtText = ViewBindings.findChildViewById(rootView, id);
      if (edtText == null) {
        break missingId;
      }

      id = R.id.fl_icon;
      FrameLayout flIcon = ViewBindings.findChildViewById(rootView, id);
      if (flIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_arrow;
      ImageView ivIconArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIconArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon_delete;
      ImageView ivIconDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivIconDelete == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.view_divide_bottom;
      View viewDivideBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideBottom == null) {
        break missingId;
      }

      id = R.id.view_divide_mid_top;
      View viewDivideMidTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideMidTop == null) {
        break missingId;
      }

      id = R.id.view_divide_top;
      View viewDivideTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideTop == null) {
        break missingId;
      }

      // The two ImageViews, the two TextViews and the three dividers each share a type. Keeping
      // this argument order in line with the constructor prevents a silent mix-up that the
      // compiler would not catch.
      return new ItemProfileNormalBinding((LinearLayout) rootView, edtText, flIcon, ivIconArrow,
          ivIconDelete, rlContainer, tvLabel, tvText, viewDivideBottom, viewDivideMidTop,
          viewDivideTop);
    }
    // Reached only through a break, so id always holds the failing lookup here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
