/*
 * Binds the activity_favorite_message_detail layout, rooted in a RelativeLayout, to typed fields.
 * They cover a FrameLayout, a RecyclingImageView, name and time texts, a top bar, a divider, an
 * edit LinearLayout and an included back bar held as a TopbarNavigationBackBinding. inflate
 * creates the tree, and bind resolves the eight ids in order, throwing with the first missing
 * one's resource name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

public final class ActivityFavoriteMessageDetailBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public FrameLayout container;

  @NonNull
  public RecyclingImageView ivHead;

  @NonNull
  public LinearLayout layoutEdit;

  @NonNull
  public RelativeLayout topbar;

  @NonNull
  public TextView tvName;

  @NonNull
  public TextView tvTime;

  /**
   * Nested binding built from the v_back include; this class does not keep the raw View.
   */
  @NonNull
  public TopbarNavigationBackBinding vBack;

  @NonNull
  public View vDivider;

  private ActivityFavoriteMessageDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull RecyclingImageView ivHead,
      @NonNull LinearLayout layoutEdit, @NonNull RelativeLayout topbar, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull TopbarNavigationBackBinding vBack,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.container = container;
    this.ivHead = ivHead;
    this.layoutEdit = layoutEdit;
    this.topbar = topbar;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.vBack = vBack;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always gets this layout's root; attachToParent true
    // relies on addView and a non-null parent.
    View root = inflater.inflate(R.layout.activity_favorite_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteMessageDetailBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id identifying the missing view; only the first such view is
    // named.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // The assignment casts to RecyclingImageView, so the layout must put that class or a
      // subclass under iv_head.
      RecyclingImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The back bar is looked up in the middle of the sequence. The lookups before it must
      // succeed first, and v_divider is checked only after the bar is wrapped.
      id = R.id.v_back;
      View vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_vBack = TopbarNavigationBackBinding.bind(vBack);

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // All eight children found; the root must be a RelativeLayout for this cast.
      return new ActivityFavoriteMessageDetailBinding((RelativeLayout) rootView, container, ivHead,
          layoutEdit, topbar, tvName, tvTime, binding_vBack, vDivider);
    }
    // For example, a layout without v_divider gives a message ending in id/v_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
