/*
 * Binds layout_invite_item, a LinearLayout root holding an ImageView, a TextView and two plain
 * Views. inflate inflates the resource, attaches it when asked and calls bind, which finds the
 * four ids in turn and builds the binding only if all are present.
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

public final class LayoutInviteItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public TextView tvText;

  /**
   * viewDivideDown and viewDivideUp are typed as plain View, so any view class under those ids is
   * accepted.
   */
  @NonNull
  public View viewDivideDown;

  @NonNull
  public View viewDivideUp;

  private LayoutInviteItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvText, @NonNull View viewDivideDown, @NonNull View viewDivideUp) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
    this.viewDivideDown = viewDivideDown;
    this.viewDivideUp = viewDivideUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching happens afterwards and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInviteItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run icon, text, divide down, divide up; the first null breaks out and later ids are
      // not examined.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Because the target type is View, this lookup fails only when no view with the id exists
      // under the root.
      id = R.id.view_divide_down;
      View viewDivideDown = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideDown == null) {
        break missingId;
      }

      id = R.id.view_divide_up;
      View viewDivideUp = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideUp == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutInviteItemBinding((LinearLayout) rootView, ivIcon, tvText, viewDivideDown,
          viewDivideUp);
    }
    // The exception message names the first absent id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
