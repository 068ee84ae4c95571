/*
 * Inflates or wraps the item_icon_name_arrow layout and keeps direct references to its seven
 * id-bearing child views, so callers avoid repeated findViewById calls. Both inflate overloads end
 * in bind. bind looks each view up in a fixed order and either builds the holder or throws, naming
 * the first id it could not find. getRoot exposes the outer LinearLayout.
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

public final class ItemIconNameArrowBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind casts the passed view to LinearLayout only after every
   * child lookup has succeeded.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivIconLeft;

  @NonNull
  public ImageView ivIconRight;

  @NonNull
  public ImageView ivIconRightExtra;

  @NonNull
  public TextView tvText;

  /**
   * Held as a plain View, so the lookup accepts whatever view class the layout declares under
   * tv_right_text.
   */
  @NonNull
  public View tvRightText;

  @NonNull
  public View viewDivideBottom;

  @NonNull
  public View viewDivideTop;

  private ItemIconNameArrowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconLeft,
      @NonNull ImageView ivIconRight, @NonNull ImageView ivIconRightExtra, @NonNull TextView tvText,
      @NonNull View tvRightText, @NonNull View viewDivideBottom, @NonNull View viewDivideTop) {
    this.rootView = rootView;
    this.ivIconLeft = ivIconLeft;
    this.ivIconRight = ivIconRight;
    this.ivIconRightExtra = ivIconRightExtra;
    this.tvText = tvText;
    this.tvRightText = tvRightText;
    this.viewDivideBottom = viewDivideBottom;
    this.viewDivideTop = viewDivideTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconNameArrowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from. The root's
    // layout_width and layout_height therefore have no effect until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconNameArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout parameters, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.item_icon_name_arrow, parent, false);
    if (attachToParent) {
      // This needs a non-null parent: with attachToParent true and parent null, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIconNameArrowBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is one shared failure exit. Any null lookup breaks out with id still
    // holding the id that failed. For example, if iv_icon_right is absent, the search stops there
    // and the five later ids are never looked up.
    missingId: {
      id = R.id.iv_icon_left;
      ImageView ivIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeft == null) {
        break missingId;
      }

      id = R.id.iv_icon_right;
      ImageView ivIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRight == null) {
        break missingId;
      }

      id = R.id.iv_icon_right_extra;
      ImageView ivIconRightExtra = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRightExtra == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_right_text;
      View tvRightText = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText == null) {
        break missingId;
      }

      id = R.id.view_divide_bottom;
      View viewDivideBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideBottom == null) {
        break missingId;
      }

      id = R.id.view_divide_top;
      View viewDivideTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideTop == null) {
        break missingId;
      }

      return new ItemIconNameArrowBinding((LinearLayout) rootView, ivIconLeft, ivIconRight,
          ivIconRightExtra, tvText, tvRightText, viewDivideBottom, viewDivideTop);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
