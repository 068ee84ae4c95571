/*
 * Binds the activity_group layout, a LinearLayout root with an included header, a ListView and a
 * TextView. bind locates activity_group_back, activity_group_lv and activity_group_title in that
 * order and wraps the header in a TopbarNavigationBackBinding. It throws a NullPointerException
 * naming the first id not found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityGroupBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Nested binding for the header under activity_group_back, not the header view itself.
   */
  @NonNull
  public TopbarNavigationBackBinding activityGroupBack;

  @NonNull
  public ListView activityGroupLv;

  @NonNull
  public TextView activityGroupTitle;

  private ActivityGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding activityGroupBack, @NonNull ListView activityGroupLv,
      @NonNull TextView activityGroupTitle) {
    this.rootView = rootView;
    this.activityGroupBack = activityGroupBack;
    this.activityGroupLv = activityGroupLv;
    this.activityGroupTitle = activityGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at inflation. Attaching is left to addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_group_back;
      View activityGroupBack = ViewBindings.findChildViewById(rootView, id);
      if (activityGroupBack == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind never gets a missing header.
      TopbarNavigationBackBinding binding_activityGroupBack = TopbarNavigationBackBinding.bind(activityGroupBack);

      id = R.id.activity_group_lv;
      ListView activityGroupLv = ViewBindings.findChildViewById(rootView, id);
      if (activityGroupLv == null) {
        break missingId;
      }

      // If this title is the only missing child, the header and list have already been bound and
      // are discarded when the exception is thrown.
      id = R.id.activity_group_title;
      TextView activityGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityGroupTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityGroupBinding((LinearLayout) rootView, binding_activityGroupBack,
          activityGroupLv, activityGroupTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
