/*
 * Binds the views that the horizontal_checkin_list_view layout adds to a caller's container.
 * Unlike most layouts, it has no standalone root: inflate puts the layout's views straight into
 * the given parent and binds that parent. bind looks up checkin_list, iv_checkin_arrow,
 * iv_checkin_left, iv_checkin_right, iv_credit_icon, tv_checkin_month and
 * tv_checkin_status_content in order, throwing with the first absent ID's name. getRoot therefore
 * returns the caller's container, not a view made by the inflater.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.CheckinHistoryRecyclerView;

public final class HorizontalCheckinListViewBinding implements ViewBinding {
  /**
   * Plain View rather than a layout class, because after inflate it is the caller's parent, whose
   * class the binding does not know.
   */
  @NonNull
  private View rootView;

  @NonNull
  public CheckinHistoryRecyclerView checkinList;

  @NonNull
  public ImageView ivCheckinArrow;

  @NonNull
  public ImageView ivCheckinLeft;

  @NonNull
  public ImageView ivCheckinRight;

  @NonNull
  public ImageView ivCreditIcon;

  @NonNull
  public TextView tvCheckinMonth;

  @NonNull
  public TextView tvCheckinStatusContent;

  private HorizontalCheckinListViewBinding(@NonNull View rootView,
      @NonNull CheckinHistoryRecyclerView checkinList, @NonNull ImageView ivCheckinArrow,
      @NonNull ImageView ivCheckinLeft, @NonNull ImageView ivCheckinRight,
      @NonNull ImageView ivCreditIcon, @NonNull TextView tvCheckinMonth,
      @NonNull TextView tvCheckinStatusContent) {
    this.rootView = rootView;
    this.checkinList = checkinList;
    this.ivCheckinArrow = ivCheckinArrow;
    this.ivCheckinLeft = ivCheckinLeft;
    this.ivCheckinRight = ivCheckinRight;
    this.ivCreditIcon = ivCreditIcon;
    this.tvCheckinMonth = tvCheckinMonth;
    this.tvCheckinStatusContent = tvCheckinStatusContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalCheckinListViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check despite the annotation. A null parent fails here, with the message "parent",
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the inflated views to parent. Each
    // call adds another copy of them, and the inflater's return value is not needed.
    inflater.inflate(R.layout.horizontal_checkin_list_view, parent);
    // Binding the parent makes bind search all of its children. A same-ID view already in parent
    // before this call sits earlier in child order and can be found first.
    return bind(parent);
  }

  @NonNull
  public static HorizontalCheckinListViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkin_list;
      CheckinHistoryRecyclerView checkinList = ViewBindings.findChildViewById(rootView, id);
      if (checkinList == null) {
        break missingId;
      }

      id = R.id.iv_checkin_arrow;
      ImageView ivCheckinArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckinArrow == null) {
        break missingId;
      }

      id = R.id.iv_checkin_left;
      ImageView ivCheckinLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckinLeft == null) {
        break missingId;
      }

      id = R.id.iv_checkin_right;
      ImageView ivCheckinRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckinRight == null) {
        break missingId;
      }

      id = R.id.iv_credit_icon;
      ImageView ivCreditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCreditIcon == null) {
        break missingId;
      }

      id = R.id.tv_checkin_month;
      TextView tvCheckinMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinMonth == null) {
        break missingId;
      }

      id = R.id.tv_checkin_status_content;
      TextView tvCheckinStatusContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckinStatusContent == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View is accepted as the root.
      return new HorizontalCheckinListViewBinding(rootView, checkinList, ivCheckinArrow,
          ivCheckinLeft, ivCheckinRight, ivCreditIcon, tvCheckinMonth, tvCheckinStatusContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
