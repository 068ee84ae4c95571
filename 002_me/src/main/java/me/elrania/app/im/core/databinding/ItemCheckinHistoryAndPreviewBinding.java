/*
 * Exposes the three children of the item_checkin_history_and_preview layout as fields under its
 * LinearLayout root: an ImageView, a nested LinearLayout and a TextView. inflate builds the tree
 * and delegates to bind. bind succeeds only when all three ids are present and otherwise throws an
 * exception naming the first missing one.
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

public final class ItemCheckinHistoryAndPreviewBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivCheckinLevelChange;

  @NonNull
  public LinearLayout llCheckinStatusWrapper;

  @NonNull
  public TextView tvCheckinDate;

  private ItemCheckinHistoryAndPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheckinLevelChange, @NonNull LinearLayout llCheckinStatusWrapper,
      @NonNull TextView tvCheckinDate) {
    this.rootView = rootView;
    this.ivCheckinLevelChange = ivCheckinLevelChange;
    this.llCheckinStatusWrapper = llCheckinStatusWrapper;
    this.tvCheckinDate = tvCheckinDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckinHistoryAndPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckinHistoryAndPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with false borrows its layout params without adding the view;
    // addView below attaches it only when requested and throws NullPointerException for a null
    // parent.
    View root = inflater.inflate(R.layout.item_checkin_history_and_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckinHistoryAndPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order with id updated first, so the error names the earliest missing
    // view, for example iv_checkin_level_change before tv_checkin_date.
    missingId: {
      id = R.id.iv_checkin_level_change;
      ImageView ivCheckinLevelChange = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckinLevelChange == null) {
        break missingId;
      }

      id = R.id.ll_checkin_status_wrapper;
      LinearLayout llCheckinStatusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llCheckinStatusWrapper == null) {
        break missingId;
      }

      id = R.id.tv_checkin_date;
      TextView tvCheckinDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinDate == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemCheckinHistoryAndPreviewBinding((LinearLayout) rootView, ivCheckinLevelChange,
          llCheckinStatusWrapper, tvCheckinDate);
    }
    // The id is resolved to its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
