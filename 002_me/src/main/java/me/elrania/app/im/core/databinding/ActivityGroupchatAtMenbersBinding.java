/*
 * Binds the activity_groupchat_at_menbers layout, a LinearLayout root with a ListViewForScrollView
 * under listview and an included header under v_back. bind finds both and wraps the header in a
 * TopbarNavigationBackBinding. It throws a NullPointerException naming whichever id is missing
 * first.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.ListViewForScrollView;

public final class ActivityGroupchatAtMenbersBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Typed as the custom ListViewForScrollView; a plain ListView under this id would fail the
   * assignment with ClassCastException.
   */
  @NonNull
  public ListViewForScrollView listview;

  @NonNull
  public TopbarNavigationBackBinding vBack;

  private ActivityGroupchatAtMenbersBinding(@NonNull LinearLayout rootView,
      @NonNull ListViewForScrollView listview, @NonNull TopbarNavigationBackBinding vBack) {
    this.rootView = rootView;
    this.listview = listview;
    this.vBack = vBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupchatAtMenbersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupchatAtMenbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. addView attaches afterwards,
    // which requires a non-null parent when attaching is asked for.
    View root = inflater.inflate(R.layout.activity_groupchat_at_menbers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupchatAtMenbersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listview;
      ListViewForScrollView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.v_back;
      View vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }
      // Called after the null check, so the nested bind always has a found view.
      TopbarNavigationBackBinding binding_vBack = TopbarNavigationBackBinding.bind(vBack);

      // The root must be a LinearLayout for this cast.
      return new ActivityGroupchatAtMenbersBinding((LinearLayout) rootView, listview,
          binding_vBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
