/*
 * Exposes the seven child views of the item_do_not_disturb layout under a LinearLayout root: two
 * ConstraintLayout sections, an arrow image, three TextViews and a divider view. Either inflate
 * overload builds the tree and calls bind. bind resolves the children in declaration order and
 * builds the binding only when all seven are present. Otherwise it throws NullPointerException
 * naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ItemDoNotDisturbBinding implements ViewBinding {

  /**
   * Final root reference returned by getRoot; it is the view to add to a parent or list.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAllowNotificationsFrom;

  @NonNull
  public final ConstraintLayout clDoNotDisturb;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view class with this id is accepted by the lookup.
   */
  @NonNull
  public final View viewDividerAllowFrom;

  private ItemDoNotDisturbBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAllowNotificationsFrom,
      @NonNull ConstraintLayout clDoNotDisturb, @NonNull ImageView ivArrow,
      @NonNull TextView tvSwitch, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View viewDividerAllowFrom) {
    this.rootView = rootView;
    this.clAllowNotificationsFrom = clAllowNotificationsFrom;
    this.clDoNotDisturb = clDoNotDisturb;
    this.ivArrow = ivArrow;
    this.tvSwitch = tvSwitch;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewDividerAllowFrom = viewDividerAllowFrom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params. The optional addView afterwards throws
    // NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.item_do_not_disturb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoNotDisturbBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first updates id, so the break reports the earliest missing view in this order.
    // For example, if tv_time and view_divider_allow_from are both missing, tv_time is named.
    missingId: {
      id = R.id.cl_allow_notifications_from;
      ConstraintLayout clAllowNotificationsFrom = ViewBindings.findChildViewById(rootView, id);
      if (clAllowNotificationsFrom == null) {
        break missingId;
      }

      id = R.id.cl_do_not_disturb;
      ConstraintLayout clDoNotDisturb = ViewBindings.findChildViewById(rootView, id);
      if (clDoNotDisturb == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider_allow_from;
      View viewDividerAllowFrom = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerAllowFrom == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemDoNotDisturbBinding((LinearLayout) rootView, clAllowNotificationsFrom,
          clDoNotDisturb, ivArrow, tvSwitch, tvTime, tvTitle, viewDividerAllowFrom);
    }
    // Turns the stored id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
